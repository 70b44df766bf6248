/*
 * Completes a failure after a sanction lookup, always sending the listener an empty map. A
 * non-null info map is merged into the result's userInfo, with sanction entries overriding
 * existing keys. If the map is null, the result is forwarded unchanged.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SanctionRetryCallback(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {
    override fun invoke(sanctionInfoMap: Map<String, String>?) {
        if (sanctionInfoMap != null) {
            listener.invoke(
                result.copy(userInfo = (result.userInfo ?: emptyMap()) + sanctionInfoMap),
                emptyMap<String, String>()
            )
        } else {
            listener.invoke(result, emptyMap<String, String>())
        }
    }
}
