/*
 * Completion handler for a password change. It records an event log for the result, and adds a
 * captcha verification log when Email.checkCaptcha accepts the request map. It then writes an INFO
 * callback trace and delivers the result to the caller's callback on the UI thread. The logging
 * runs on whichever thread invoked the handler; only the final callback is moved.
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

class ChangePasswordHandler(
    private val context: Context,
    private val map: Map<String, Any?>,
    private val callback: (Result) -> Unit
) : (Result) -> Unit
{
    override fun invoke(result: Result) {
        Email.sendEventLog(context, "Email.changePassword", result)

        if (Email.checkCaptcha(map)) {
            Email.sendEventLog(context, "captcha.verify", result, action = "changePassword")
        }

        Logger.trace(
            LogLevel.INFO,
            "Email.changePassword",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject()
            )
        )

        ThreadHelper.runOnUiThread(ResultUiRunnable(callback, result))
    }
}
