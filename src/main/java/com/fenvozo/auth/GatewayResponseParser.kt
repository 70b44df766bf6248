/*
 * Turns a gateway HTTP response into a result plus a converted value object. Transport failures
 * pass straight through; a body with code 0 gives success and MegaGateway.convert of its "value";
 * any other code becomes MegaGateway's fail result. A 43104 failure first makes a sanction lookup
 * against the configured gateway URL and carries any details in userInfo. Every failure path gives
 * the callback a null object.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class GatewayResponseParser constructor(
    private val callback: (Result, JSONObject?) -> Unit,
    private val context: Context,
    private val language: String
) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val returnCode = json.getInt("code")
                // The value is unused, but a body without "message" throws JSONException and so
                // ends as a server error with code -1.
                json.getString("message")
                if (returnCode == 0) {
                    val value = json.getJSONObject("value")
                    callback.invoke(Result.successResult, MegaGateway.convert(value))
                } else {
                    val result = MegaGateway.makeFailResult(json)
                    // Sanctioned accounts: attach the sanction details before reporting the failure
                    if (result.errorCode == 43104) {
                        MegaGateway.fetchSanction(
                            context,
                            Constants.get("gateway_url", "https://api.gateway.example"),
                            language,
                            result
                        ) { sanction ->
                            if (sanction != null) {
                                callback.invoke(result.copy(userInfo = sanction), null)
                            } else {
                                callback.invoke(result, null)
                            }
                        }
                    } else {
                        callback.invoke(result, null)
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON or any missing required key is reported as code -1 with the
                // exception text and no object.
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback.invoke(result, null)
        }

    }
}
