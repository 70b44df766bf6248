/*
 * Turns a raw gateway response into one Result for the wrapped callback. It reads a status code
 * and message from the JSON body: code 0 means success, while any other code or an unparsable body
 * becomes a server error.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class GatewayResponseParser(private val callback: (Result) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        // A failed transport result is forwarded as is, and the body is never read.
        if (!result.isSuccessful) {
            callback.invoke(result)
            return
        }

        try {
            val json = JSONObject(String(response!!.body))
            // Accepts either code/message or response_code/response_message, and a missing field
            // throws into the catch below.
            val (code, message) = if (json.has("code")) {
                json.getInt("code") to json.getString("message")
            } else {
                json.getInt("response_code") to json.getString("response_message")
            }
            if (code == 0) {
                callback.invoke(Result.successResult)
            } else {
                callback.invoke(Result.makeServerErrorResult(code, message))
            }
        } catch (e: JSONException) {
            // A parse failure is reported with code -1 and the exception text as its message.
            callback.invoke(Result.makeServerErrorResult(-1, e.toString()))
        }
    }
}
