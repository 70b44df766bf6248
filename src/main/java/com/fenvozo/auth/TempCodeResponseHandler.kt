/*
 * Pulls a temporary code from a response. Failures pass through with null. A return_code of 0
 * yields the top-level tempcode string, and any other code becomes a server error.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class TempCodeResponseHandler(private val callback: (Result, String?) -> Unit) :
    Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, null)
            return
        }

        try {
            val responseJsonObject = JSONObject(response!!.body.toString(Charsets.UTF_8))
            when (val returnCode = responseJsonObject.getInt("return_code")) {
                0 -> {
                    val value = responseJsonObject.getString("tempcode")
                    callback(Result.successResult, value)
                }
                else -> {
                    // return_message is read only on this path, so a success body need not carry
                    // it; for example, code 5 with message "x" gives a server error (5, "x").
                    val message = responseJsonObject.getString("return_message")
                    callback(Result.makeServerErrorResult(returnCode, message), null)
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON or a missing key reports code -1 with the exception text.
            callback(Result.makeServerErrorResult(-1, e.toString()), null)
        }
    }
}
