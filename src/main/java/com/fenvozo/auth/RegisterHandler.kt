/*
 * Handles the result of a register flow for one provider. It records a register log event that
 * uploads right away, using the provider code as both provider and join type and the login
 * environment as UI language. It then traces the result, plus the token when one is present. Last,
 * on the UI thread, it marks the provider as a recent login on success and calls the callback. The
 * login environment only feeds the log event and is not passed on.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class RegisterHandler(private val activity: Activity, private val provider: Provider, private val callback: (Result, AccessToken?) -> Unit) : (Result, AccessToken?, String?) -> Unit {
    override fun invoke(result: Result, token: AccessToken?, loginEnvironment: String?) {
        Auth.addLogEvent(
            activity.applicationContext,
            "register",
            result,
            provider = provider.providerCode,
            triggerUpload = true,
            additionalParams = Auth.getAdditionalParameters(result),
            joinTypeCd = provider.providerCode,
            uiLang = loginEnvironment
        )
        Logger.trace(
            level = LogLevel.INFO,
            name = "Auth.register",
            tags = logTagList(LogTag.CALLBACK),
            data = buildMap {
                put("result", result.toJSONObject())
                // A null token is left out of the trace data rather than written as a null entry.
                if (token != null) {
                    put("access_token", token.toJSONObject())
                }
            }
        )
        ThreadHelper.runOnUiThread {
            if (result.isSuccessful) {
                // The recent login is recorded in the same UI-thread task, before the callback
                // runs.
                AccessToken.addRecentLogin(activity, provider.providerType)
            }
            callback(result, token)
        }
    }
}
