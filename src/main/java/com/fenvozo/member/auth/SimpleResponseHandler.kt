/*
 * Reduces a gateway response to a single result for a callback. A failed result passes through,
 * and a zero code gives success. A non-zero code gives a server error with the response's message,
 * and a JSON parsing error gives a server error with code -1.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class SimpleResponseHandler(
    private val callback: (Result) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result)
            return
        }
        try {
            val responseCode = JSONObject(String(response!!.body))
            val code = responseCode.getInt("code")
            // optString yields an empty string when the message is missing, so only a missing code
            // fails parsing here.
            val message = responseCode.optString("message")
            // A non-zero code is a server-side error
            if (code != 0) {
                callback.invoke(
                    Result.makeServerErrorResult(
                        code,
                        message
                    )
                )
                return
            }
            callback.invoke(Result.successResult)
        } catch (e: JSONException) {
            callback.invoke(
                Result.makeServerErrorResult(
                    -1,
                    e.toString()
                )
            )
        }
    }
}
