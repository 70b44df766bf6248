/*
 * Handles a game-channel link result. On success it copies the current token's recall_token into
 * the returned JSON for a Google Play Games login, passes that JSON to the user's token-change
 * listener and restarts the refresh timer. The callback always receives the link result last.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class LinkGameChannelCallback(
    private val context: Context,
    private val user: User,
    private val callback: (Result) -> Unit
) : Function2<Result, JSONObject?, Unit> {
    override fun invoke(linkResult: Result, json: JSONObject?) {
        if (linkResult.isSuccessful) {
            val accessToken = Auth.getAccessToken()
            // A missing token or a missing key yields an empty string, which skips the copy below.
            val recallToken = accessToken?.toJSONObject()?.optString("recall_token") ?: ""
            val isGooglePlayGamesLogin = Auth.getAccessToken()!!.isGooglePlayGamesLogin
            // Keep the recall token in the linked token for Google Play Games logins
            if (recallToken.isNotEmpty() && isGooglePlayGamesLogin && json != null) {
                json.putIgnoreException("recall_token", recallToken)
            }
            user.accessTokenChangedListener?.invoke(json!!)
            Auth.runTokenRefreshTimer(context)
        }
        callback.invoke(linkResult)
    }
}
