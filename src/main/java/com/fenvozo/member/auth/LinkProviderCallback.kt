/*
 * Receives the outcome of linking a provider to a user, with the login environment and user-info
 * reason. It traces these values and records an event through the user with the provider's code.
 * It then passes only the result to the caller's callback on the UI thread.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LinkProviderCallback(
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
        // The fourth argument is null here, whereas TermsLinkCallback passes "TermsOfService" in
        // the same position.
        user.addLogEvent(
            context,
            result,
            provider.providerCode,
            null,
            loginEnvironment,
            userInfoReason
        )
        ThreadHelper.runOnUiThread(LinkResultDispatch(callback, result))
    }
}
