/*
 * Exchanges an OAuth authorization code for tokens by POSTing a form body to the given token URL.
 * It reports the access token and the email read from the ID token's payload. The listener gets
 * either a success result with both strings or a failure result with two nulls: network failures
 * are passed on unchanged, and a body that isn't valid JSON becomes a server error with code -1.
 */
package com.fenvozo.auth.google

import android.util.Base64
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal object GoogleWebSignInRequest {

    fun accessToken(
        url: String,
        clientId: String,
        clientSecret: String,
        code: String,
        redirectUri: String,
        listener: (Result, String?, String?) -> Unit
    ) {

        val postBody = "code=$code&client_id=$clientId&client_secret=$clientSecret&redirect_uri=$redirectUri&grant_type=authorization_code"

        Network.performRequest(
            Request(
                url,
                HttpMethod.POST,
                postBody.toByteArray(),
                "application/x-www-form-urlencoded"
            )
        ) { result, response ->
            if (result.isSuccessful) {
                try {
                    val json = JSONObject(String(response!!.body))
                    val accessToken = json.optString("access_token")
                    val idToken = json.optString("id_token")
                    // The id token's payload is its second dot-separated part
                    val body = idToken.split(".")
                    // For an idToken like "h.p.s" the split gives three parts, and p is decoded as
                    // URL-safe Base64; an empty or dot-free token gives one part, so "{}" is
                    // parsed and email comes out as an empty string.
                    val jwt = if (body.size > 1) Base64.decode(body[1], Base64.URL_SAFE) else "{}".toByteArray()
                    val jsonJwt = JSONObject(String(jwt))
                    val email = jsonJwt.optString("email")

                    listener.invoke(Result.successResult, accessToken, email)
                } catch (jse: JSONException) {
                    listener.invoke(Result.makeServerErrorResult(-1, jse.toString()), null, null)
                }
            } else {
                listener.invoke(result, null, null)
            }
        }
    }
}
