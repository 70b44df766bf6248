/*
 * Handles the server reply to a guest login and traces the result and reply JSON first. On success
 * it stores the reply in the token, fires the token's change listener and starts the refresh
 * timer. On error code 44008 or 45006 it logs the guest id and removes the stored guest data
 * through GuestProvider. The wrapped listener is then called with the same result whichever branch
 * ran.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class GuestLoginHandler(
    private val token: AccessToken,
    private val context: Context,
    private val guestUuid: String,
    private val listener: (Result) -> Unit
) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, json: JSONObject?) {
        Logger.trace(
            name = "${token.tag}.guestLogin",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf("result" to result.toJSONObject(), "json_object" to json)
        )
        when {
            result.isSuccessful -> {
                if (json != null) {
                    // Copies the token's current recall token into the reply before parsing, so
                    // the JSON handed to the parser includes it; a null reply reaches the parser
                    // as is.
                    json.putIgnoreException("recall_token", token.recallToken)
                }
                token.parseFromJSONObjectAndSetGameProfile(json)
                token.accessTokenChangedListener?.invoke()
                Auth.runTokenRefreshTimer(context)
            }
            // Any other failure code matches neither branch and only reaches the listener.
            result.errorCode == 44008 || result.errorCode == 45006 -> {
                Logger.trace(
                    level = LogLevel.ERROR,
                    name = "${token.tag}.guestLogin",
                    tags = logTagList(LogTag.CALLBACK),
                    data = mapOf("guest_uuid" to guestUuid, "error_code" to result.errorCode)
                )
                GuestProvider().remove(context)
            }
        }
        listener(result)
    }
}
