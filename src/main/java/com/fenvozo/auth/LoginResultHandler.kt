/*
 * Reports a finished login. It records a login event through Auth with triggerUpload set, traces
 * the result and token, then gives both to the callback on the UI thread.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LoginResultHandler(
    private val activity: Activity,
    private val provider: Provider,
    private val callback: (Result, AccessToken?) -> Unit
) : (Result, AccessToken?, String?) -> Unit {
    override fun invoke(result: Result, token: AccessToken?, loginEnvironment: String?) {
        // The provider code fills both provider and joinTypeCd. The third argument received, named
        // loginEnvironment here, is sent as uiLang.
        Auth.addLogEvent(
            activity.applicationContext,
            "login",
            result,
            provider = provider.providerCode,
            triggerUpload = true,
            loginTypeCd = "login",
            additionalParams = Auth.getAdditionalParameters(result),
            joinTypeCd = provider.providerCode,
            uiLang = loginEnvironment
        )
        Logger.trace(
            LogLevel.INFO,
            "Auth.login",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "access_token" to token?.toJSONObject()
            )
        )
        // Runs after both logging steps. The token may be null, as AccessTokenSaver passes for a
        // failed login.
        ThreadHelper.runOnUiThread { callback.invoke(result, token) }
    }
}
