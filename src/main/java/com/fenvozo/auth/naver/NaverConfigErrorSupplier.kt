/*
 * Builds the Result reported when the Naver client id, secret or name meta-data is missing, with a
 * suggestion naming all three manifest keys.
 */
package com.fenvozo.auth.naver

import com.fenvozo.base.result.Result

internal object NaverConfigErrorSupplier : () -> Result {
    override fun invoke(): Result {
        return Result(
            NaverProvider.Domain, NaverProvider.NaverConfigError, "NaverConfigError", mapOf(
                "suggestion" to "set '${NaverProvider.ClientIdKey}', '${NaverProvider.ClientSecretKey}', '${NaverProvider.ClientNameKey}' to meta-data in AndroidManifest.xml"
            )
        )
    }
}
