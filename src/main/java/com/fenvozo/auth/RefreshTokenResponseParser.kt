/*
 * Reads a refresh-token response body as UTF-8 JSON. A failed request is forwarded unchanged. A
 * return_code of 0 yields success with refresh_token, and any other code yields a server error.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class RefreshTokenResponseParser(private val callback: (Result, String?) -> Unit) :
    Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val body = response!!.body.toString(Charsets.UTF_8)
                val jsonObject = JSONObject(body)
                val returnCode = jsonObject.getInt("return_code")
                if (returnCode == 0) {
                    val refreshToken = jsonObject.getString("refresh_token")
                    callback.invoke(Result.successResult, refreshToken)
                } else {
                    // return_message is read only on this branch, so a success body needs nothing
                    // but return_code and refresh_token.
                    val returnMessage = jsonObject.getString("return_message")
                    callback.invoke(Result.makeServerErrorResult(returnCode, returnMessage), null)
                }
            } catch (e: JSONException) {
                // Malformed JSON or a missing key becomes a server error with code -1 and the
                // exception text.
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback.invoke(result, null)
        }
    }
}
