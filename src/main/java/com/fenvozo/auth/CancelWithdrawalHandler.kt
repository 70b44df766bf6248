/*
 * Handles the cancel-withdrawal result in three steps. It records the result as a log event, then
 * traces it at INFO level with a callback tag. Last, it hands the result to the caller's callback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class CancelWithdrawalHandler(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(ret: Result) {
        Auth.addLogEvent(context, "Auth.cancelWithdrawal", ret)

        Logger.trace(
            LogLevel.INFO, "Auth.cancelWithdrawal",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to ret.toJSONObject())
        )

        // The callback is posted to the UI thread, whatever thread delivered the result.
        ThreadHelper.runOnUiThread {
            callback(ret)
        }
    }
}
