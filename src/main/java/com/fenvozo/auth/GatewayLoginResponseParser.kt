/*
 * Maps a gateway login reply onto the callback. A failed request passes through. Code 0 gives a
 * success with the converted value as login info. Any other code gives a failure made from the
 * body, and for 43104 the sanction lookup runs first, with SanctionResultHandler receiving its
 * outcome. A parse failure becomes server error -1 with the exception text.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class GatewayLoginResponseParser(
    private val callback: (Result, JSONObject?) -> Unit,
    private val context: Context, private val language: String
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, data: Response?) {
        if (result.isSuccessful) {
            try {
                val jsonObject = JSONObject(String(data!!.body))
                val errorCode = jsonObject.getInt("code")
                if (errorCode == 0) {
                    // A missing or non-object value throws JSONException and so is reported as
                    // server error -1.
                    val loginInfo: JSONObject? = jsonObject.getJSONObject("value").let {
                        MegaGateway.convert(it)
                    }
                    callback(Result.successResult, loginInfo)
                } else {
                    val result = MegaGateway.makeFailResult(jsonObject)
                    // Sanctioned account: attach the sanction details before reporting the failure
                    if (result.errorCode == 43104) {
                        MegaGateway.fetchSanction(
                            context,
                            Constants.get(
                                "gateway_url",
                                "https://api.gateway.example"
                            ),
                            language,
                            result,
                            SanctionResultHandler(callback, result)
                        )
                    } else {
                        callback(result, null)
                    }
                }
            } catch (e: JSONException) {
                // For example, a body that is not JSON at all lands here, and the callback gets no
                // login info.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
