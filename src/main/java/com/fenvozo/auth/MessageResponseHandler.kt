/*
 * Extracts a message string from a response. Failures pass through with null. A return_code of 0
 * yields return_value.message.message, and any other code becomes a server error carrying
 * return_code and return_message.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class MessageResponseHandler(
    private val callback: (Result, String?) -> Unit
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, null)
            return
        }

        try {
            val responseJsonObject = JSONObject(response!!.body.toString(Charsets.UTF_8))
            val returnCode = responseJsonObject.getInt("return_code")
            // return_message is read before the code check, so a code-0 body without it fails as a
            // -1 error.
            val returnMessage = responseJsonObject.getString("return_message")
            if (returnCode == 0) {
                val returnValue = responseJsonObject.getJSONObject("return_value")
                val message = returnValue.getJSONObject("message").getString("message")
                callback(Result.successResult, message)
            } else {
                callback(Result.makeServerErrorResult(returnCode, returnMessage), null)
            }
        } catch (e: JSONException) {
            // A malformed body or any missing key reports code -1 with the exception text.
            callback(Result.makeServerErrorResult(-1, e.toString()), null)
        }
    }
}
