/*
 * Maps a response body's return_code to a Result with the same steps as ServerCodeCallbackHandler.
 * Code 0 is success, any other code is a server error with return_message, and an unsuccessful
 * transport Result passes through unchanged.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class ServerCodeResponseHandler(private val callback: (Result) -> Unit) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result is assumed to come with a response; a null one throws at !!.
                val responseJson = JSONObject(String(response!!.body))
                val returnCode = responseJson.getInt("return_code")
                // Required even for code 0, because its absence takes the JSONException path.
                val returnMessage = responseJson.getString("return_message")

                if (returnCode == 0) {
                    callback.invoke(Result.successResult)
                } else {
                    callback.invoke(Result.makeServerErrorResult(returnCode, returnMessage))
                }

            } catch (e: JSONException) {
                // Parse errors map to code -1 with the exception text as the message.
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()))
            }

        } else {
            callback.invoke(result)
        }
    }
}
