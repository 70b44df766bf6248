/*
 * Extracts the text at return_value.message.message from a response body and passes it to the
 * callback, or passes a server error and null.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class MessageResponseHandler(private val callback: (Result, String?) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                val code = json.getInt("return_code")
                // return_message is read before the code is checked, so a body lacking it fails as
                // a JSON error even when return_code is 0.
                val message = json.getString("return_message")
                if (code == 0) {
                    val returnValue = json.getJSONObject("return_value")
                    val messageObject = returnValue.getJSONObject("message")
                    // This shadows the outer message, which is used only on the error branch.
                    val message = messageObject.getString("message")
                    callback(Result.successResult, message)
                } else {
                    callback(Result.makeServerErrorResult(code, message), null)
                }
            } catch (e: JSONException) {
                // Any missing or malformed field becomes server error -1 with the exception text.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
