/*
 * Turns the raw access-token response into a callback of a Result plus a string map. A failed
 * transport result passes through with an empty map. Otherwise the body is parsed as UTF-8 JSON,
 * and code 0 yields success with the serialized "value" object under "access_token_result". Other
 * codes become MegaGateway failures, delivered either directly or, for 43104, after an
 * asynchronous sanction lookup.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class AccessTokenResponseHandler2(
    private val callback: (Result, Map<String, String>) -> Unit,
    private val context: Context,
    private val language: String
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                // A missing "code" or "value" throws JSONException, which the catch below turns
                // into a server error with code -1.
                if (json.getInt("code") == 0) {
                    val value = json.getJSONObject("value")
                    callback.invoke(
                        Result.successResult,
                        mapOf("access_token_result" to value.toString())
                    )
                } else {
                    val failResult = MegaGateway.makeFailResult(json)
                    // 43104: fetch the sanction info and attach it to the failure result
                    if (failResult.errorCode == 43104) {
                        val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
                        // This branch returns without calling the callback itself;
                        // SanctionRetryCallback delivers the failure once the lookup reports back.
                        MegaGateway.fetchSanction(
                            context,
                            gatewayUrl,
                            language,
                            failResult,
                            SanctionRetryCallback(callback, failResult)
                        )
                    } else {
                        callback.invoke(failResult, emptyMap<String, String>())
                    }
                }
            } catch (e: JSONException) {
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), emptyMap<String, String>())
            }
        } else {
            callback.invoke(result, emptyMap<String, String>())
        }
    }
}
