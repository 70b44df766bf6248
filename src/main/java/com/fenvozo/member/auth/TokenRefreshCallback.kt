/*
 * Wraps a caller's callback for a token refresh. Each result is traced under the token's tag and
 * logged through the token itself, then delivered on the UI thread through CallbackResultDelivery.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class TokenRefreshCallback(
    private val token: AccessToken,
    private val context: Context,
    private val callback: ResultCallback
) :
    ResultCallback {

    override fun invoke(result: Result) {
        Logger.trace(
            LogLevel.INFO,
            "${token.tag}.refresh",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // The token logs its own event here, whereas the other callbacks log through a static
        // helper.
        token.addLogEvent(context, result)
        ThreadHelper.runOnUiThread(CallbackResultDelivery(callback, result))
    }
}
