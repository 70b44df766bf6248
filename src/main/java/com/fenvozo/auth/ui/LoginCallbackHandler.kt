/*
 * Final step of a login: it records the result as a log event and as a trace entry, then delivers
 * the result and token to the caller's listener.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.auth.AccessToken
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LoginCallbackHandler(private val activity: Activity,
                           private val listener: (result: Result, token: AccessToken?) -> Unit) :
        (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, token: AccessToken?) {
        AuthUI.addLogEvent(activity.applicationContext, "AuthUI.login", result)
        // The token is logged as JSON when present and as null otherwise, so failed logins still
        // produce a trace.
        Logger.trace(LogLevel.INFO, "AuthUI.login", logTagList(LogTag.CALLBACK),
                mapOf("result" to result.toJSONObject(), "access_token" to token?.toJSONObject()))
        // Logging runs on the calling thread, but the listener itself is posted to the UI thread.
        ThreadHelper.runOnUiThread(LoginResultDeliverAction(listener, result, token))
    }
}
