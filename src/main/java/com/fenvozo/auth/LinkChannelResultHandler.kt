/*
 * Finishes a link request in three steps. It traces the result with the login environment and
 * user-info reason, then records a log event on the user with the list value TermsOfService. Last,
 * it hands the result to the callback on the UI thread through a ResultCallbackRunner.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LinkChannelResultHandler(
    private val user: User,
    private val useLinkApi: Boolean,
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
        // With useLinkApi the event is named User.link and also carries the user-info reason;
        // otherwise it is User.linkChannel, and the reason appears only in the trace above.
        if (useLinkApi) {
            user.addLogEvent(
                activity.applicationContext,
                "User.link",
                result,
                provider.providerCode,
                list = "TermsOfService",
                loginEnvironment = loginEnvironment,
                userinfoReason = userInfoReason
            )
        } else {
            user.addLogEvent(
                activity.applicationContext,
                "User.linkChannel",
                result,
                provider.providerCode,
                list = "TermsOfService",
                loginEnvironment = loginEnvironment
            )
        }
        // Both logging steps run on the calling thread first; only the callback is posted to the
        // UI thread.
        ThreadHelper.runOnUiThread(ResultCallbackRunner(callback, result))
    }
}
