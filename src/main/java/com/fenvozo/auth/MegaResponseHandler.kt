/*
 * Parses a gateway response into a Result plus converted JSON, with the same branches as the login
 * handler. The body must also contain a message string. Sanction lookups report back through
 * ResultWithMapCallback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class MegaResponseHandler(
    private val callback: (Result, JSONObject?) -> Unit,
    private val context: Context,
    private val language: String
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = json.getInt("code")
                // getString throws JSONException when message is absent, so such a body falls to
                // the server-error branch even when code is 0.
                val message = json.getString("message")
                if (code == 0) {
                    val value = json.getJSONObject("value")
                    callback.invoke(Result.successResult, MegaGateway.convert(value))
                } else {
                    val errorResult = MegaGateway.makeFailResult(json)
                    if (errorResult.errorCode == 43104) {
                        val gatewayUrl = Constants["gateway_url", "https://api.onstove.com"]
                        // For this code, ResultWithMapCallback later merges any fetched map into
                        // the error result's userInfo; the return keeps the callback from firing
                        // twice.
                        MegaGateway.fetchSanction(context, gatewayUrl, language, errorResult, ResultWithMapCallback(callback, errorResult))
                        return
                    }
                    callback.invoke(errorResult, null)
                }
            } catch (e: JSONException) {
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback.invoke(result, null)
        }
    }
}
