/*
 * Reports the outcome of Auth.cancelGameWithdraw in three steps. It traces the result at INFO
 * level and records it as an Auth log event, both on the thread that delivered it. Then it hands
 * the caller's callback to the UI thread through WithdrawResultRunnable.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class CancelGameWithdrawCallback(
    private val context: Context,
    private val callback: ResultCallback
) : ResultCallback {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "Auth.cancelGameWithdraw", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        Auth.addLogEvent(context, "Auth.cancelGameWithdraw", result)
        // The caller's callback is invoked only from here, after both logging steps have run.
        ThreadHelper.runOnUiThread(
            WithdrawResultRunnable(callback, result)
        )
    }
}
