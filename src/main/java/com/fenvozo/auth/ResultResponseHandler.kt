/*
 * Maps a response to a Result. A failed request passes through as is. A successful one is parsed
 * from its UTF-8 JSON body, where return_code 0 gives success and any other code a server error
 * carrying return_message.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class ResultResponseHandler(private val callback: (Result) -> Unit) :
    Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val body = response!!.body.toString(Charsets.UTF_8)
                val jsonObject = JSONObject(body)
                val returnCode = jsonObject.getInt("return_code")
                // Read before the code check, so a success body without return_message still ends
                // in the -1 error below.
                val returnMessage = jsonObject.getString("return_message")
                if (returnCode == 0) {
                    callback.invoke(Result.successResult)
                } else {
                    callback.invoke(Result.makeServerErrorResult(returnCode, returnMessage))
                }
            } catch (e: JSONException) {
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()))
            }
        } else {
            callback.invoke(result)
        }
    }
}
