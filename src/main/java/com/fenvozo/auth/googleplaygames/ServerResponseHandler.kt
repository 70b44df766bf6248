/*
 * Parses replies whose JSON carries "code" and "message". Code 0 is success. A non-zero code still
 * passes the parsed object, so the caller can read its other fields. Transport failures and parse
 * errors pass null.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class ServerResponseHandler(
    private val callback: (Result, JSONObject?) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, null)
            return
        }

        try {
            val jsonObject = JSONObject(String(response!!.body))
            val code = jsonObject.getInt("code")
            val message = jsonObject.getString("message")

            if (code == 0) {
                callback(Result.successResult, jsonObject)
            } else {
                callback(Result.makeServerErrorResult(code, message), jsonObject)
            }
        } catch (e: JSONException) {
            callback(Result.makeServerErrorResult(-1, e.toString()), null)
        }
    }
}
