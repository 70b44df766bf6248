/*
 * Receives the outcome of a terms-of-service step for a user, with the login environment and a
 * user-info reason, such as the "signin" or "signup" labels passed by the forwarders. It traces
 * these values and records a user event labelled with the provider's code and "TermsOfService". It
 * then hands only the result to the caller's callback on the UI thread.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class TermsLinkCallback(
    private val user: User,
    private val activity: Activity,
    private val provider: Provider,
    private val callback: (Result) -> Unit
) : (Result, String?, String?) -> Unit {

    override fun invoke(result: Result, loginEnvironment: String?, userInfoReason: String?) {
        Logger.trace(
            LogLevel.INFO,
            "${user.tag}.link",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "login_environment" to loginEnvironment,
                "user_info_reason" to userInfoReason
            )
        )
        val context = activity.applicationContext
        user.addLogEvent(
            context,
            result,
            provider.providerCode,
            "TermsOfService",
            loginEnvironment,
            userInfoReason
        )
        ThreadHelper.runOnUiThread(ResultDispatch(callback, result))
    }
}
