/*
 * Finishes an account activation. It records a log event that carries the account id, writes an
 * info trace of the result, and then passes the result to the caller's callback on the UI thread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class ActivateAccountCallback(
    private val context: Context,
    private val accountId: Long,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        val tag = "Auth.activateAccount"

        // The log event carries accountId as the member number.
        Auth.addLogEvent(
            context = context,
            event = tag,
            result = result,
            memberNumber = accountId
        )

        Logger.trace(
            LogLevel.INFO,
            tag,
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject()
            )
        )

        // Wrapping the call in ResultCallbackInvoker lets it be posted, so the callback runs on
        // the UI thread whatever thread delivered the result.
        ThreadHelper.runOnUiThread(ResultCallbackInvoker(callback, result))
    }
}
