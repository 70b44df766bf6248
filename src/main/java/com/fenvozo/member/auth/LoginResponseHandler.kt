/*
 * Parses a login response body. On return_code 0 it hands the callback the JSON converted by
 * Gateway.convert with the extra parameters; otherwise it reports a server error and null.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class LoginResponseHandler(
    private val callback: (Result, JSONObject?) -> Unit,
    private val extraParams: Map<String, String>
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                val code = json.getInt("return_code")
                val message = json.getString("return_message")
                if (code == 0) {
                    callback(Result.successResult, Gateway.convert(json, extraParams, true))
                } else {
                    callback(Result.makeServerErrorResult(code, message), null)
                }
            } catch (e: JSONException) {
                // A JSONException from parsing or from a missing field maps to server error code
                // -1, with the exception text as the message.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            // Failures that arrive before any body is read pass through unchanged.
            callback(result, null)
        }
    }
}
