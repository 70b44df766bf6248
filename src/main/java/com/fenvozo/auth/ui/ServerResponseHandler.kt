/*
 * Turns a network outcome into one Result. A failed call is passed on unchanged. A successful call
 * has its body parsed as JSON, and return_code decides between success and a server error.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class ServerResponseHandler(
    private val callback: (Result) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val body = String(response!!.body)
                val reader = JSONObject(body)
                // A missing key or a non-JSON body ends in the catch as error -1. return_code 0
                // means success, and any other code is passed on together with return_message.
                val returnCode = reader.getInt("return_code")
                val apiMessage = reader.getString("return_message")
                if (returnCode == 0) {
                    callback(Result.successResult)
                } else {
                    callback(Result.makeServerErrorResult(returnCode, apiMessage))
                }
            } catch (e: JSONException) {
                callback(Result.makeServerErrorResult(-1, e.toString()))
            }
        } else {
            callback(result)
        }
    }
}
