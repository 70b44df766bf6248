/*
 * Wraps an email-login callback. On each result it sends an Email.login event log and, when the
 * constructor's login info calls for a captcha, a captcha.verify event log. It then traces the
 * result and hands the result and info map to the wrapped callback on the UI thread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

class EmailLoginCallback(
    private val context: Context,
    private val loginUserInfo: Map<String, Any?>,
    private val callback: (Result, Map<String, String>) -> Unit,
) : (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, loginUserInfo: Map<String, String>) {
        val provider = EmailProvider()

        Email.sendEventLog(context, "Email.login", result, provider)

        // The check reads this.loginUserInfo, the constructor map, not the invoke parameter of the
        // same name that is traced and forwarded below.
        if (Email.checkCaptcha(this.loginUserInfo)) {
            Email.sendEventLog(context, "captcha.verify", result, null, "login")
        }

        // The traced info map drops the password key, so only the other fields reach the log data.
        Logger.trace(
            level = LogLevel.INFO,
            name = "Email.login",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf(
                "result" to result.toJSONObject(),
                "login_user_info" to JSONObject(loginUserInfo.filterKeys { it != "password" })
            )
        )

        // Delivery runs last and on the UI thread, after both event logs and the trace have been
        // issued.
        ThreadHelper.runOnUiThread {
            callback.invoke(result, loginUserInfo)
        }
    }
}
