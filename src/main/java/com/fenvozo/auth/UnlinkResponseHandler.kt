/*
 * Handles an unlink response. On success it may carry the current recall token into the new token
 * JSON, then notifies the user's token-change listener and restarts token refresh. The unlink
 * callback is reached on failure as well.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class UnlinkResponseHandler(
    private val user: User,
    private val context: Context,
    private val unlinkCallback: UnlinkResultForwarder
) : (Result, JSONObject?) -> Unit {
    /**
     * Runs unlinkCallback on both success and failure, after any token bookkeeping.
     */
    override fun invoke(unlinkResult: Result, jsonNew: JSONObject?) {
        if (unlinkResult.isSuccessful) {
            val recall = Auth.accessToken?.toJSONObject()?.optString("recall_token") ?: ""
            val gpgs = Auth.accessToken!!.isGooglePlayGamesLogin

            // The recall token is copied only when all three conditions hold; for example, an
            // empty recall token or a non Google Play Games login leaves jsonNew as received.
            if (recall.isNotEmpty() && gpgs && jsonNew != null) {
                jsonNew.putIgnoreException("recall_token", recall)
            }

            // When no new token JSON arrived, the listener is not notified.
            jsonNew?.let { user.accessTokenChangedListener?.invoke(it) }

            // Restarts token refresh only after a successful unlink.
            Auth.runTokenRefreshTimer(context)
        }

        unlinkCallback.invoke(unlinkResult)
    }
}
