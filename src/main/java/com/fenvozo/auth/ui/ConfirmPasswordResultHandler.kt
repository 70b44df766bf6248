/*
 * Receives the result of a password confirmation and records it as an event log and an INFO
 * callback trace. It then delivers the result to the caller's callback on the UI thread through
 * ResultUiRunnable2.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class ConfirmPasswordResultHandler(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Email.sendEventLog(context, "Email.confirmPassword", result)
        Logger.trace(
            LogLevel.INFO,
            "Email.confirmPassword",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // The callback runs only after both log calls and only through the UI-thread hop, so this
        // handler itself can be called off the UI thread.
        ThreadHelper.runOnUiThread(ResultUiRunnable2(callback, result))
    }
}
