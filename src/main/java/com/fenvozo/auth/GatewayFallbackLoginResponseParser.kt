/*
 * Turns a gateway login reply into a result and optional login info. A failed request is passed on
 * unchanged. A body with code 0 yields its converted value as login info. Any other code becomes a
 * failure built from the body. For failure 43104 the callback waits until
 * MegaGateway.fetchSanction finishes, and MapResultCallbackForwarder then delivers it. Bad JSON
 * becomes a server error with code -1.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses responses the same way as the main login parser. Sanction details are forwarded through
 * MapResultCallbackForwarder as its userInfo.
 */
internal class GatewayFallbackLoginResponseParser(
    private val callback: (Result, JSONObject?) -> Unit,
    private val context: Context,
    private val language: String
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, data: Response?) {
        if (result.isSuccessful) {
            try {
                val jsonObject = JSONObject(String(data!!.body))
                val errorCode = jsonObject.getInt("code")
                if (errorCode == 0) {
                    // getJSONObject throws JSONException when value is missing or not an object,
                    // so that case ends in the server error below.
                    val loginInfo: JSONObject? = jsonObject.getJSONObject("value").let {
                        MegaGateway.convert(it)
                    }
                    callback(Result.successResult, loginInfo)
                } else {
                    val retryResult = MegaGateway.makeFailResult(jsonObject)
                    // Sanctioned account: attach the sanction details before reporting the failure
                    if (retryResult.errorCode == 43104) {
                        MegaGateway.fetchSanction(
                            context,
                            Constants.get(
                                "gateway_url",
                                "https://api.gateway.example"
                            ),
                            language,
                            retryResult,
                            MapResultCallbackForwarder(callback, retryResult)
                        )
                    } else {
                        callback(retryResult, null)
                    }
                }
            } catch (e: JSONException) {
                // For example, a body whose code is missing or not an integer gives server error
                // -1 carrying the exception text.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
