/*
 * Wraps a login callback. It records the result in the LoginHistory and traces the result and
 * token under the history's tag. It then delivers both to the wrapped callback on the UI thread
 * through LoginResultDispatcher.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LoginResultLogger(
    private val history: LoginHistory,
    private val context: Context,
    private val callback: Function2<Result, AccessToken?, Unit>
) : Function2<Result, AccessToken?, Unit> {
    override fun invoke(result: Result, accessToken: AccessToken?) {
        // History is updated on the calling thread, before the trace and the dispatch.
        history.addLogEvent(context, result)

        // A null token is traced as a null access_token entry.
        Logger.trace(
            LogLevel.INFO, "${history.tag}.login", logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "access_token" to accessToken?.toJSONObject()
            )
        )

        ThreadHelper.runOnUiThread(LoginResultDispatcher(callback, result, accessToken))
    }
}
