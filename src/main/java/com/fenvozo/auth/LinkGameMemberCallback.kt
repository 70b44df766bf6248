/*
 * Handles the reply to linking a game member to the current user. On success it removes the stored
 * guest data, hands the reply JSON to the user's change listener and starts the refresh timer. The
 * callback is then called with the result in every case.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class LinkGameMemberCallback(private val context: Context, private val user: User, private val callback: (Result) -> Unit) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, json: JSONObject?) {
        if (result.isSuccessful) {
            GuestProvider().remove(context)
            val recallToken = Auth.accessToken?.toJSONObject()?.optString("recall_token").orEmpty()
            val isGooglePlayGamesLogin = Auth.accessToken!!.isGooglePlayGamesLogin
            // The recall token is copied only when it is non-empty, the login went through Google
            // Play Games, and a reply exists; orEmpty turns a missing token or key into an empty
            // string.
            if (recallToken.isNotEmpty() && isGooglePlayGamesLogin && json != null) {
                json.putIgnoreException("recall_token", recallToken)
            }
            user.accessTokenChangedListener?.invoke(json!!)
            Auth.runTokenRefreshTimer(context)
        }
        callback(result)
    }
}
