/*
 * Extracts the string "value" from a JSON response for the callback. On failure it passes a null
 * value with an error Result.
 */
package com.fenvozo.view

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class StringValueParser(private val callback: (Result, String?) -> Unit) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = json.getInt("code")
                // The message is read before the code is checked, so a code-0 response without
                // "message" falls into the JSONException path.
                val message = json.getString("message")
                if (code == 0) {
                    val value = json.getString("value")
                    callback(Result.successResult, value)
                } else {
                    // Server code -5000 is reported to the caller as 46005
                    val serverErrorCode = if (code == -5000) {
                        46005
                    } else {
                        code
                    }
                    // For example, code -5000 with message "m" yields server error 46005, while
                    // code 8 stays 8.
                    callback(Result.makeServerErrorResult(serverErrorCode, message), null)
                }
            } catch (e: JSONException) {
                // Missing keys or invalid JSON are reported as code -1 with the exception text.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
