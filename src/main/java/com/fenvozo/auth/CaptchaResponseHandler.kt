/*
 * Parses a captcha reply into a Result plus a captcha key and image URL for a three-argument
 * callback. Both strings are non-null only on code 0. Every other path passes null for both: a
 * failed transport Result, a non-zero code, or malformed JSON reported as code -1.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class CaptchaResponseHandler(private val callback: (Result, String?, String?) -> Unit) : Function2<Result, Response?, Unit> {
    override operator fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val responseJson = JSONObject(String(response!!.body))
                val errorCode = responseJson.getInt("code")
                val errorMessage = responseJson.getString("message")

                if (errorCode == 0) {
                    val successResult = Result.successResult
                    // On code 0, a missing "value", "captcha_key" or "image_url" throws into the
                    // catch, so the caller gets a -1 error and never a partial success.
                    val json = responseJson.getJSONObject("value")
                    val captchaKey = json.getString("captcha_key")
                    val imageUrl = json.getString("image_url")
                    callback(successResult, captchaKey, imageUrl)
                } else {
                    val serverErrorResult = Result.makeServerErrorResult(errorCode, errorMessage)
                    callback(serverErrorResult, null, null)
                }


            } catch (jsonTypeException: JSONException) {
                val serverResult = Result.makeServerErrorResult(-1, jsonTypeException.toString())
                callback(serverResult, null, null)
            }
        } else {
            callback(result, null, null)
        }
    }
}
