/*
 * Handles the reply to an access token refresh. On success it copies the current recall token into
 * the reply, reloads the token from it, notifies the token's change listener and restarts the
 * refresh timer. On error code 44008 it removes stored guest data. Any other error changes no
 * state. In every case the caller's callback gets the result last, after the token has been
 * updated.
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

internal class AccessTokenRefreshCallback(
    val token: AccessToken,
    private val context: Context,
    private val completionCallback: (Result) -> Unit
) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, jsonObject: JSONObject?) {
        val tag = token.tag
        Logger.trace(
            name = "$tag.refreshLogin",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf(
                "result" to result.toJSONObject(),
                "json_object" to jsonObject
            )
        )

        if (result.isSuccessful) {
            // Puts the existing recall token into the reply before parsing so the parsed token
            // carries it. A null reply gets nothing added.
            jsonObject?.putIgnoreException("recall_token", token.recallToken)
            token.parseFromJSONObjectAndSetGameProfile(jsonObject)
            token.accessTokenChangedListener?.invoke()

            Auth.runTokenRefreshTimer(context)
        } else {
            when (result.errorCode) {
                44008 -> {
                    if (token.user.isGuest) {
                        Logger.trace(
                            name = "$tag.refreshLogin",
                            level = LogLevel.ERROR,
                            tags = logTagList(LogTag.CALLBACK),
                            data = mapOf(
                                "error_code" to result.errorCode
                            )
                        )
                    }
                    // Runs for every 44008 result, guest or not. Only the error log above depends
                    // on isGuest.
                    GuestProvider().remove(context)
                }
            }
        }
        completionCallback(result)
    }
}
