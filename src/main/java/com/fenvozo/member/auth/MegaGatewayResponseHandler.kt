/*
 * Turns a gateway HTTP response into a result plus converted token JSON for the callback. A failed
 * transport result is forwarded unchanged with null JSON. Otherwise the body is parsed and its
 * integer "code" picks the branch. Code 0 converts the "value" object with MegaGateway.convert and
 * reports success. Any other code becomes a fail result from MegaGateway.makeFailResult.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class MegaGatewayResponseHandler(private val callback: (Result, JSONObject?) -> Unit
    , private val context: Context
    , private val language: String
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                val code = json.getInt("code")
                if (code == 0) {
                    val jsonObject = json.getJSONObject("value")
                    val tokenJson = MegaGateway.convert(jsonObject)
                    callback(Result.successResult, tokenJson)
                } else {
                    var failResult = MegaGateway.makeFailResult(json)
                    // For error code 43104, the callback runs only from inside
                    // MegaGateway.fetchSanction's completion. The lookup uses the gateway_url
                    // constant or its built-in default. If a map comes back, it replaces the fail
                    // result's userInfo; otherwise the fail result is sent as is.
                    if (failResult.errorCode == 43104) {
                        val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
                        MegaGateway.fetchSanction(context, gatewayUrl, language, failResult) {
                            if (it != null) {
                                failResult = failResult.copy(userInfo = it)
                                callback(failResult, null)
                            } else {
                                callback(failResult, null)
                            }
                        }
                    } else {
                        callback(failResult, null)
                    }
                }
            } catch (e: JSONException) {
                val serverResult = Result.makeServerErrorResult(-1, e.toString())
                callback(serverResult, null)
            }
        } else {
            callback(result, null)
        }
    }
}
