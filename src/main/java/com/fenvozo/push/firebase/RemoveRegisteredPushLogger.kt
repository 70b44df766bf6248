/*
 * Logs the outcome of deleting push recipients while registered push data is removed. It records
 * the result together with the push token concerned and takes no other action.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class RemoveRegisteredPushLogger(
    private val firebase: Firebase,
    private val token: String
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        // Log level is left at its default
        Logger.trace(
            name = "${firebase.tag}.removeRegisteredPushData",
            tags = logTagList("fetchToken", "Gateway.deleteRecipients"),
            data = mapOf(
                "result" to result.toJSONObject(),
                "token" to token
            )
        )
    }
}
