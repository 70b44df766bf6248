/*
 * Handles a token refresh response by trace-logging the Result and JSON. On success it merges the
 * response into the token, notifies the token's change listener and restarts the refresh timer.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class AuthRefreshCallback(
    private val token: AccessToken,
    private val context: Context,
    private val callback: (result: Result) -> Unit
) : ((Result, JSONObject?) -> Unit) {

    override fun invoke(result: Result, jsonObject: JSONObject?) {
        Logger.trace(
            name = "${token.tag}.doAuthRefresh",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject(), "json_object" to jsonObject)
        )

        if (result.isSuccessful) {
            // Copies the current recallToken into the response before parsing, so the parse step
            // reads it back along with the new values; a null response skips this step.
            jsonObject?.putIgnoreException("recall_token", token.recallToken)

            token.parseFromJSONObjectAndSetGameProfile(jsonObject)
            token.accessTokenChangedListener?.invoke()
            Auth.runTokenRefreshTimer(context)
        }

        // The caller's callback gets the Result whether or not the refresh succeeded.
        callback(result)
    }
}
