/*
 * Reads a temp code from a response body and gives it to the callback, or gives a server error
 * with null.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class TempCodeResponseHandler(private val callback: (Result, String?) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                // return_message is read only on failure, so a successful body needs just
                // return_code and tempcode.
                val code = json.getInt("return_code")
                if (code == 0) {
                    val tempCode = json.getString("tempcode")
                    callback(Result.successResult, tempCode)
                } else {
                    val message = json.getString("return_message")
                    callback(Result.makeServerErrorResult(code, message), null)
                }
            } catch (e: JSONException) {
                // A missing field or malformed body becomes server error -1 with the exception
                // text.
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
    }
}
