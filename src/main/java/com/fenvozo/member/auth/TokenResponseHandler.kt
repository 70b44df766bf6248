/*
 * Turns a token response body into an AccessToken for the callback. It accepts either code and
 * message or return_code and return_message as the status fields.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class TokenResponseHandler(private val callback: (Result, AccessToken?) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                val code: Int
                val message: String
                // The presence of code decides which pair is read. If code exists but message is
                // missing, it fails as a JSON error rather than falling back.
                if (json.has("code")) {
                    code = json.getInt("code")
                    message = json.getString("message")
                } else {
                    code = json.getInt("return_code")
                    message = json.getString("return_message")
                }
                // On 0 the whole JSON is converted with Gateway.convert, without extra parameters,
                // before the token is built.
                if (code == 0) {
                    callback(
                        Result.successResult,
                        AccessToken(Gateway.convert(json))
                    )
                } else {
                    callback(Result.makeServerErrorResult(code, message), null)
                }
            } catch (e: JSONException) {
                // Any parsing or missing-field error becomes server error -1.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
