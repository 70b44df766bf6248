package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class MessageResponseHandler(
    private val callback: FetchSanctionHandler
) : (Result, Response?) -> Unit {
    override fun invoke(p1: Result, p2: Response?) {
        if (!p1.isSuccessful) {
            callback(p1, null)
            return
        }

        try {
            // This API wraps its status in "return_code" and "return_message" rather than "code"
            // and "message".
            val jsonObject = JSONObject(String(p2!!.body))
            val code = jsonObject.getInt("return_code")
            val message = jsonObject.getString("return_message")

            if (code == 0) {
                // Reads return_value.message.message; if any level is missing it throws and is
                // reported as error -1.
                val result = jsonObject.getJSONObject("return_value").getJSONObject("message").getString("message")
                callback(Result.successResult, result)
            } else {
                // On failure a null message is forwarded, so the sanction body gets no message
                // text.
                callback(Result.makeServerErrorResult(code, message), null)
            }
        } catch (e: JSONException) {
            callback(Result.makeServerErrorResult(-1, e.toString()), null)
        }
    }
}
