/*
 * Takes the result of an email game login and the login user info, and sends an event log for the
 * login. When Email.checkCaptcha accepts the constructor map, it also sends a captcha verification
 * log. It then writes an INFO trace and passes the same result and info to the wrapped callback
 * through ThreadHelper.runOnUiThread.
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

/**
 * The [EmailLoginForGameHandler] is for the login process.
 *
 */
internal class EmailLoginForGameHandler(private val context: Context, private val map: Map<*, *>?, private val callback: (Result, Map<String, String>) -> Unit) :
    (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, loginUserInfo: Map<String, String>) {
        Email.sendEventLog(context, "Email.loginForGame", result, EmailProvider())
        if (Email.checkCaptcha(map)) {
            Email.sendEventLog(context, "captcha.verify", result, action = "login")
        }
        Logger.trace(
            LogLevel.INFO,
            "Email.loginForGame",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject(), "login_user_info" to JSONObject(loginUserInfo.filterKeys { it != "password" }))
        )
        ThreadHelper.runOnUiThread(ResultMapCallbackRunnable(result, loginUserInfo, callback))
    }
}
