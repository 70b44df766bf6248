/*
 * Turns a network response that carries return_code and return_message into a Result. Code 0 is
 * success, other codes become server errors, and transport failures pass through unchanged.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class ServerCodeCallbackHandler(private val callback: (Result) -> Unit) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val returnJson = JSONObject(String(response!!.body))
                val returnCode = returnJson.getInt("return_code")
                // return_message is read before the code is checked, so a body without it fails
                // even when return_code is 0.
                val returnMessage = returnJson.getString("return_message")

                if (returnCode == 0) {
                    callback(Result.successResult)
                } else {
                    callback(Result.makeServerErrorResult(returnCode, returnMessage))
                }
            } catch (e: JSONException) {
                // Parse failures become server error -1 with the exception text.
                callback(Result.makeServerErrorResult(-1, e.toString()))
            }
        } else {
            callback(result)
        }
    }
}
