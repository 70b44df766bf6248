/*
 * Completes a registration. It logs the register event and flushes it, with the provider code used
 * as both provider and join method. It then traces the result and schedules LoginResultHandler on
 * the UI thread, which records a successful login before the final listener runs.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class RegisterCallback(
    private val activity: Activity,
    private val provider: Provider,
    private val listener: Function2<Result, AccessToken?, Unit>
) : (Result, AccessToken?, String?) -> Unit {
    /**
     * loginEnvironment is the tag that JoinResultCallback passes on; here it is used only for the
     * event log.
     */
    override fun invoke(result: Result, token: AccessToken?, loginEnvironment: String?) {
        val context = activity.applicationContext
        Auth.logEvent(
            context,
            "register",
            result,
            provider = provider.providerCode,
            flushLog = true,
            extra = Auth.getAdditionalParameters(result),
            join_method = provider.providerCode,
            loginEnvironment = loginEnvironment
        )
        // API 콜백. 여기서 콜백이 간다면, 회원가입 핸들러(가입 결과통보)가 앱개발사의 메인 스래드에서 실행.
        Logger.trace(LogLevel.INFO, "MemberAuth.register", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject(), "access_token" to token?.toJSONObject()))
        ThreadHelper.runOnUiThread(LoginResultHandler(result, activity, provider, listener, token))
    }
}
