/*
 * Finishes a login after the provider step. The outcome is first sent as a "login" event and
 * traced together with the token. Then, inside ThreadHelper.runOnUiThread, the provider is
 * recorded as a recent login when the result succeeded, and the result and token go to the caller.
 * The loginEnvironment argument is used only for the event and is not passed to the two-argument
 * callback.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LoginCompleteCallback(
    private val activity: Activity
    , private val provider: Provider
    , private val callback: (Result, AccessToken?) -> Unit
) : (Result, AccessToken?, String?) -> Unit {
    override fun invoke(r: Result, accessToken: AccessToken?, loginEnvironment: String?) {
        val result = r!!
        val context = activity.applicationContext

        // flushLog is true for this event, and the provider code fills both provider and
        // join_method.
        Auth.logEvent(context
            , "login"
            , result
            , provider = provider.providerCode
            , flushLog = true
            , loginType = "login"
            , extra = Auth.getAdditionalParameters(result)
            , join_method = provider.providerCode
            , loginEnvironment = loginEnvironment)

        Logger.trace(
            LogLevel.INFO
            , "MemberAuth.login"
            , logTagList(LogTag.CALLBACK)
            , mapOf(
                "result" to result.toJSONObject(),
                "access_token" to accessToken?.toJSONObject()
            )
        )

        ThreadHelper.runOnUiThread {
            // The recent login is recorded only on success, and it is always recorded before the
            // caller's callback runs.
            if (result.isSuccessful) {
                AccessToken.addRecentLogin(activity, provider.providerType)
            }

            callback(result, accessToken)
        }
    }
}
