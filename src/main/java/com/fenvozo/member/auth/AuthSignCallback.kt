/*
 * Handles the reply to an auth-sign request for an access token. It traces the result and
 * response, updates the token from the response only on success, and always forwards the result to
 * the relay.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class AuthSignCallback(
    private val token: AccessToken,
    private val context: Context,
    private val callback: TokenRefreshRelay
) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, response: JSONObject?) {
        // the log level is left at its default
        Logger.trace(
            name = "${token.tag}.doAuthSign",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf(
                "result" to result.toJSONObject(),
                "json_object" to response
            )
        )
        // On failure the token, listener and timer are left untouched, and only the relay call
        // below runs.
        if (result.isSuccessful) {
            // The token's current recall token is written into the response before the response is
            // parsed; a null response skips this through the safe call.
            response?.putIgnoreException("recall_token", token.recallToken)
            token.parseFromJSONObjectAndSetGameProfile(response)
            token.accessTokenChangedListener?.invoke()
            Auth.runTokenRefreshTimer(context)
        }
        callback.invoke(result)
    }
}
