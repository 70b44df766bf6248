/*
 * Asks the gateway for the Steam login popup URL and reports back through the listener once. It
 * posts a JSON body naming the SNS type, a callback URL and the inflow path, then unpacks the
 * code/message/value envelope into either a URL or an error Result.
 */
package com.fenvozo.auth.steam

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

object LoginUrlRequest {
    fun fetchLoginUrl(listener: (result: Result, loginUrl: String?) -> Unit) {
        // The gateway base comes from Constants, with a built-in default. Both the endpoint and
        // the callback URL are built from it, so they always share a host.
        val gatewayUrl = Constants.get("gateway_url", "https://api.onstove.com")
        val body = JSONObject().apply {
            putIgnoreException("sns_type", "STEAM")
            putIgnoreException("callback_url", "$gatewayUrl/sim/oauth/callback")
            putIgnoreException("inflow_path", "MOBILE")
        }
        val request = Request(
            url = "$gatewayUrl/sim/oauth/code",
            method = HttpMethod.POST,
            body = body.toString().toByteArray(),
            contentType = "application/json"
        ).apply {
            module = "auth-steam"
            version = "2.9.1"
        }
        Network.performRequest(request = request) { result, response ->
            if (result.isSuccessful) {
                try {
                    val responseObject = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    val code = responseObject.getInt("code")
                    val message = responseObject.getString("message")

                    // A code of 0 means success. popup_url is read with optString, so a missing
                    // key gives an empty string rather than null.
                    if (code == 0) {
                        val popupUrl = responseObject.getJSONObject("value").optString("popup_url")
                        listener(Result.successResult, popupUrl)
                    } else {
                        // A non-zero server code is passed on together with the server's message.
                        listener(Result.makeServerErrorResult(code, message), null)
                    }
                } catch (e: JSONException) {
                    // A missing "code" or "message" key, or a body that is not JSON, is reported
                    // as server error -1 with the exception text.
                    listener(Result.makeServerErrorResult(-1, e.toString()), null)
                }
            } else {
                // Transport failures pass the network Result through unchanged.
                listener(result, null)
            }
        }
    }
}
