/*
 * Builds the config-error Result, whose suggestion names the manifest meta-data key; LineProvider
 * calls it once, through lazy.
 */
package com.fenvozo.auth.line

import com.fenvozo.base.result.Result

internal object LineConfigErrorResultFactory : () -> Result {
    override fun invoke(): Result {
        return Result(
            LineProvider.Domain,
            LineProvider.LineConfigError,
            "LineConfigError",
            mapOf("suggestion" to "set '${LineProvider.ChannelIdKey}'' to meta-data in AndroidManifest.xml")
        )
    }
}
