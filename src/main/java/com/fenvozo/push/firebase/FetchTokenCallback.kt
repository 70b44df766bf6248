/*
 * Receives the outcome of a token fetch and handles it in a fixed order. It traces the result JSON
 * and the token, calls firebase.addLogEvent with type Push.fetchToken, and then posts
 * TokenDelivery so the listener gets the result and token on the UI thread. The listener runs
 * last, so both logging steps are done before it sees the token.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class FetchTokenCallback(
    private val firebase: Firebase,
    private val context: Context,
    private val listener: (Result, String?) -> Unit,
) : Function2<Result, String?, Unit> {

    override fun invoke(result: Result, token: String?) {
        Logger.trace(
            level = LogLevel.INFO,
            name = "${firebase.tag}.fetchToken",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject(), "token" to token),
        )

        firebase.addLogEvent(
            context = context,
            type = "Push.fetchToken",
            result = result,
        )

        ThreadHelper.runOnUiThread(TokenDelivery(listener, result, token))
    }
}
