/*
 * Turns a network response into a Result plus an optional status string for the callback. A failed
 * transport result is passed through unchanged with a null status.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class ParseResponseHandler(
    private val callback: (Result, String?) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // The body is decoded as UTF-8 JSON. A missing or non-integer code, a missing
                // message or a missing value.status all end in the JSONException branch.
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val code = json.getInt("code")
                val message = json.getString("message")
                // Example: {"code":0,"message":"ok","value":{"status":"X"}} yields successResult
                // with "X". A code of 5 yields a server error with code 5 and the message, plus a
                // null status.
                if (code == 0) {
                    val status = json.getJSONObject("value").getString("status")
                    callback(Result.successResult, status)
                } else {
                    callback(Result.makeServerErrorResult(code, message), null)
                }
            } catch (e: JSONException) {
                // Parse failures become a server error with code -1 and the exception text as its
                // message.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
