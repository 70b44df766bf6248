/*
 * Wraps a token refresh callback. It records the result as a log event on the token, traces it at
 * info level under the token's tag, and then calls the callback on the UI thread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class RefreshResultHandler(
    private val token: AccessToken,
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        token.addLogEvent(context, result)
        Logger.trace(
            level = LogLevel.INFO,
            name = "${token.tag}.refresh",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject())
        )
        // Only the callback is moved to the UI thread; logging runs on whichever thread delivered
        // the result.
        ThreadHelper.runOnUiThread { callback(result) }
    }
}
