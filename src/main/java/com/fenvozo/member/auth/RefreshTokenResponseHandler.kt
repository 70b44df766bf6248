/*
 * Parses a refresh-token response. On transport success it reads return_code from the JSON body:
 * code 0 returns the refresh_token, and any other code returns a server error with return_message.
 * Transport failures pass through unchanged with a null token.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class RefreshTokenResponseHandler(private val callback: Function2<Result, String?, Unit>) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result is assumed to come with a response; a null one throws at !!.
                val responseJson = JSONObject(String(response!!.body))
                val returnCode = responseJson.getInt("return_code")

                if (returnCode == 0) {
                    val refreshToken = responseJson.getString("refresh_token")
                    callback.invoke(Result.successResult, refreshToken)
                } else {
                    // return_message is read only for non-zero codes, so a success body does not
                    // need it.
                    val returnMessage = responseJson.getString("return_message")
                    callback.invoke(Result.makeServerErrorResult(returnCode, returnMessage), null)
                }

            } catch (e: JSONException) {
                // Missing keys or unparsable JSON become server error -1 carrying the exception
                // text.
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null)
            }

        } else {
            callback.invoke(result, null)
        }
    }
}
