/*
 * Turns a network result and raw response into a single Result. Transport failures pass through
 * unchanged, and a successful body is parsed as JSON whose return_code picks success or a server
 * error.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda
import org.json.JSONException
import org.json.JSONObject

class ServerResponseParser2(private val mCallback: (Result) -> Unit) : Lambda<Unit>(2), (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result must come with a non-null response; the catch below handles
                // only JSONException.
                val jsonObjectBody = String(response!!.body, Charsets.UTF_8)
                val jsonObject = JSONObject(jsonObjectBody)
                val returnCode = jsonObject.getInt("return_code")
                // return_message is required even when the code is 0; if it is missing, getString
                // throws and the reply becomes error -1.
                val returnMessage = jsonObject.getString("return_message")
                if (returnCode == 0) {
                    mCallback.invoke(Result.successResult)
                } else {
                    mCallback.invoke(Result.makeServerErrorResult(returnCode, returnMessage))
                }
            } catch (e: JSONException) {
                // Malformed JSON or a missing key becomes a server error with code -1 and the
                // exception text as its message.
                mCallback.invoke(Result.makeServerErrorResult(-1, e.toString()))
            }
        } else {
            mCallback.invoke(result)
        }
    }

}
