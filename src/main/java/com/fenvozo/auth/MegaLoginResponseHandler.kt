/*
 * Turns a raw gateway login response into a Result plus converted JSON for the callback. A
 * transport failure is passed through unchanged. On success, the UTF-8 body must hold an integer
 * code: 0 gives a success result with MegaGateway.convert of value, and any other code gives a
 * failure built by MegaGateway.makeFailResult.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class MegaLoginResponseHandler(
    private val callback: (Result, JSONObject?) -> Unit,
    private val context: Context,
    private val language: String
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = json.getInt("code")
                if (code == 0) {
                    val value = json.getJSONObject("value")
                    callback.invoke(Result.successResult, MegaGateway.convert(value))
                } else {
                    val errorResult = MegaGateway.makeFailResult(json)
                    // For this error code the callback is not called here; fetchSanction receives
                    // MapResultRelay holding the error result, and the return stops a second call.
                    if (errorResult.errorCode == 43104) {
                        val gatewayUrl = Constants["gateway_url", "https://api.onstove.com"]
                        MegaGateway.fetchSanction(context, gatewayUrl, language, errorResult, MapResultRelay(callback, errorResult))
                        return
                    }
                    callback.invoke(errorResult, null)
                }
            } catch (e: JSONException) {
                // A missing key or a malformed body ends here as a server error with code -1 and
                // the exception text.
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback.invoke(result, null)
        }
    }
}
