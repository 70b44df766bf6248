/*
 * Receives the outcome of AuthUI.withdraw, records it both as an event through AuthUI.addLogEvent
 * and as an INFO trace tagged CALLBACK, then schedules a ResultNotifyRunnable so listener gets
 * that same result through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class AuthUIWithdrawCallback(
    private val context: Context,
    private val listener: (Result) -> Unit,
) : Function1<Result, Unit> {

    override fun invoke(result: Result) {
        AuthUI.addLogEvent(context, "AuthUI.withdraw", result)
        Logger.trace(
            LogLevel.INFO,
            "AuthUI.withdraw",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject()),
        )
        // Both logs are written on the calling thread before the listener call is handed off.
        ThreadHelper.runOnUiThread(ResultNotifyRunnable(listener, result))
    }
}
