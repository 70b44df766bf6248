/*
 * Acts on the answer to the already-registered check. If the push data is registered, it reports
 * success at once. Otherwise it sends the prepared body through Gateway.putRecipients, and
 * SaveRegisteredPushHandler handles the reply.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class IsRegisteredHandler(
    private val handler: RegisterPushCallback,
    private val gatewayUrl: String,
    private val accessToken: AccessToken?,
    private val requestBody: JSONObject,
    private val firebase: Firebase,
    private val memberNo: Long,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(isRegistered: Boolean) {
        if (isRegistered) {
            handler.invoke(Result.successResult)
        } else {
            // Without an access token, the request is still sent, with an empty token.
            val token = accessToken?.token ?: ""
            Gateway.putRecipients(
                gatewayUrl,
                token,
                requestBody,
                SaveRegisteredPushHandler(
                    firebase,
                    memberNo,
                    requestBody,
                    context,
                    handler
                )
            )
        }
    }
}
