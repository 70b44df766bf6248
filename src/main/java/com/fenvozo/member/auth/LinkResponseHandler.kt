/*
 * Handles a link reply for a user. On success it may copy the current recall token into the
 * response, notifies the user's listener and starts token refreshing; every result is then
 * forwarded.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class LinkResponseHandler(private val user: User, private val context: Context, private val callback: ResultCallback) :
    (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, response: JSONObject?) {
        if (result.isSuccessful) {
            // optString yields an empty string for a missing key, and a missing token JSON falls
            // back to empty as well. The copy below happens only when this value is non-empty, the
            // login is Google Play Games and a response exists.
            val recallToken = Auth.getAccessToken()?.toJSONObject()?.optString("recall_token") ?: ""
            val isGooglePlayGamesLogin = Auth.getAccessToken()!!.isGooglePlayGamesLogin

            if (recallToken.isNotEmpty() && isGooglePlayGamesLogin && response != null) {
                response.putIgnoreException("recall_token", recallToken)
            }

            // if there is a custom access token changed event listener, call it
            if (response != null) user.accessTokenChangedListener?.invoke(response)
            // start the background token refreshing
            Auth.runTokenRefreshTimer(context)
        }
        // Failed results skip the listener and the timer but still reach the callback.
        callback.invoke(result)
    }
}
