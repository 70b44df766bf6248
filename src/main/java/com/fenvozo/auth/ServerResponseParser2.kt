/*
 * Reduces an HTTP response to a plain result with no payload. Transport failures pass through, a
 * JSON body with code 0 becomes success, and any other code becomes a server error carrying the
 * body's code and message.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

// Reads "code"/"message", or "return_code"/"return_message" when "code" is absent.
class ServerResponseParser2 constructor(
    private val callback: (Result) -> Unit
) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val returnCode: Int
                val returnMessage: String
                // If "code" exists, "message" must too; there is no fallback to return_message,
                // and a missing key ends in the catch.
                if (json.has("code")) {
                    returnCode = json.getInt("code")
                    returnMessage = json.getString("message")
                } else {
                    returnCode = json.getInt("return_code")
                    returnMessage = json.getString("return_message")
                }
                if (returnCode == 0) {
                    callback.invoke(Result.successResult)
                } else {
                    // Example: {"return_code":5,"return_message":"busy"} yields a server error
                    // with code 5 and message "busy".
                    callback.invoke(
                        Result.makeServerErrorResult(
                            returnCode,
                            returnMessage
                        )
                    )
                }
            } catch (e: JSONException) {
                callback.invoke(
                    Result.makeServerErrorResult(
                        -1,
                        e.toString()
                    )
                )
            }
        } else {
            callback.invoke(result)
        }
    }
}
