/*
 * Finishes a link request. It traces the result with the login environment and user-info reason,
 * records a log event on the user, then hands the result to the callback on the UI thread.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LinkResultHandler(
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
        // With useLinkApi the event is named User.link and includes the user-info reason;
        // otherwise it is User.linkChannel and omits the reason, which then appears only in the
        // trace above.
        if (useLinkApi) {
            user.addLogEvent(
                activity.applicationContext,
                "User.link",
                result,
                provider.providerCode,
                loginEnvironment = loginEnvironment,
                userinfoReason = userInfoReason
            )
        } else {
            user.addLogEvent(
                activity.applicationContext,
                "User.linkChannel",
                result,
                provider.providerCode,
                loginEnvironment = loginEnvironment
            )
        }
        // Both addLogEvent and the trace are called on the current thread before the callback is
        // posted, so the logging always comes before the caller receives the result.
        ThreadHelper.runOnUiThread { callback.invoke(result) }
    }
}
