/*
 * Wraps a login callback. It adds the result to the login history's log events, then traces the
 * result and token as JSON at info level under the history's tag. Finally it posts a
 * TokenResultRunner holding the callback, result and token to the UI thread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LoginResultHandler2(private val history: LoginHistory, private val context: Context, private val callback: (Result, AccessToken?) -> Unit) : (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, token: AccessToken?) {
        history.run { this.addLogEvent(context, result) }
        Logger.trace(
            level = LogLevel.INFO,
            name = history.tag + ".login",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf(
                "result" to result.toJSONObject(),
                "access_token" to token?.toJSONObject()
            )
        )
        // Logging runs on the calling thread; only this TokenResultRunner step is moved to the UI
        // thread.
        ThreadHelper.runOnUiThread(TokenResultRunner(callback, result, token))
    }
}
