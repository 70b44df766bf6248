/*
 * Turns a successful network result into a Result by reading a code and message from the
 * response's JSON body. Failed results pass through unchanged.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class ServerResponseParser(private val callback: Function1<Result, Unit>) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result needs a response here, because only JSONException is caught
                // below.
                val responseBody = response!!.body
                val json = JSONObject(String(responseBody))
                val code: Int
                val message: String
                // The body may use either code/message or response_code/response_message.
                if (json.has("code")) {
                    code = json.getInt("code")
                    message = json.getString("message")
                } else {
                    code = json.getInt("response_code")
                    message = json.getString("response_message")
                }

                // Only code 0 counts as success; for example, code 5 becomes a server error
                // carrying 5 and its message, and malformed JSON becomes code -1.
                if (code == 0) {
                    callback.invoke(Result.successResult)
                } else {
                    callback.invoke(Result.makeServerErrorResult(code, message))
                }
            } catch (e: JSONException) {
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()))
            }
        } else {
            callback.invoke(result)
        }
    }
}
