/*
 * Turns a network reply into a Result for the caller: a failed request passes through unchanged,
 * and a successful one is judged by the return_code in its JSON body.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class UnregisterCancelCallback(val callback: (Result) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // return_code and return_message must both be present: code 0 gives successResult,
                // code 5 gives a server error carrying 5 and the message, and an unparsable body
                // or a missing field gives a server error with -1.
                val jsonObject = JSONObject(String(response!!.body))
                val code = jsonObject.getInt("return_code")
                val message = jsonObject.getString("return_message")
                if(code == 0) {
                    callback(Result.successResult)
                }else {
                    callback(Result.makeServerErrorResult(code, message))
                }
            } catch (e: JSONException) {
                callback(Result.makeServerErrorResult(-1, e.toString()))
            }

        }else {
            callback(result)
        }
    }
}
