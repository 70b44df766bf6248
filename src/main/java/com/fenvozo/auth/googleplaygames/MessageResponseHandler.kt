/*
 * Parses the reply to the sanction message request and forwards a Result with the message text, or
 * null, to a FetchSanctionHandler. Transport failures, non-zero return codes and malformed JSON
 * each produce a null message.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class MessageResponseHandler(
    private val callback: FetchSanctionHandler
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, null)
            return
        }

        try {
            val jsonObject = JSONObject(String(response!!.body))
            // Both return_code and return_message must be present even on success; if either is
            // missing, an exception is thrown and reported as code -1.
            val code = jsonObject.getInt("return_code")
            val message = jsonObject.getString("return_message")

            if (code == 0) {
                // The text sits at return_value.message.message; if any level is missing, the
                // catch below handles it.
                val sanctionMessage = jsonObject.getJSONObject("return_value").getJSONObject("message").getString("message")
                callback(Result.successResult, sanctionMessage)
            } else {
                callback(Result.makeServerErrorResult(code, message), null)
            }
        } catch (e: JSONException) {
            callback(Result.makeServerErrorResult(-1, e.toString()), null)
        }
    }
}
