/*
 * Turns a cancel-withdraw HTTP reply into one Result for the callback. A failed transport Result
 * is forwarded unchanged. Otherwise the JSON body's "code" and "message" choose between success
 * and a server error, and a parse failure becomes a server error with code -1.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class CancelWithdrawResponseHandler(private val callback: (Result) -> Unit) : Function2<Result, Response?, Unit> {
    override operator fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val responseJson = JSONObject(String(response!!.body))

                val errorCode = responseJson.getInt("code")
                // A body without "message" throws here and ends as a -1 error, even when "code" is
                // 0.
                val errorMessage = responseJson.getString("message")
                when(errorCode){
                    // Code 70821 reaches the caller exactly like 0, as the plain success Result
                    // with no error details.
                    0, 70821 ->{
                        val successResult = Result.successResult
                        callback(successResult)
                    }
                    else -> {
                        val serverResult = Result.makeServerErrorResult(errorCode, errorMessage)
                        callback(serverResult)
                    }
                }
            } catch (jsonTypeException: JSONException) {
                val serverResult = Result.makeServerErrorResult(-1, jsonTypeException.toString())
                callback(serverResult)
            }
        } else {
            callback(result)
        }
    }
}
