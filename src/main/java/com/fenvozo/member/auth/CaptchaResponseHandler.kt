/*
 * Turns a captcha reload response into a result plus a captcha key and image URL. A failed result
 * passes through unchanged, and a non-zero code becomes a server error. Any JSON parsing failure
 * becomes a server error with code -1. In every failure case, both strings are null.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class CaptchaResponseHandler(
    private val callback: (Result, String?, String?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null, null)
            return
        }
        try {
            val responseCode = JSONObject(String(response!!.body))
            val code = responseCode.getInt("code")
            val message = responseCode.getString("message")
            // A non-zero code is a server-side error
            if (code != 0) {
                callback.invoke(
                    Result.makeServerErrorResult(
                        code,
                        message
                    ),
                    null,
                    null
                )
                return
            }
            // Both values must be present in the value object. If either is missing, getString
            // throws, and the catch reports code -1 with no key or URL.
            val captchaKey = responseCode.getJSONObject("value").getString("captcha_key")
            val imageUrl = responseCode.getJSONObject("value").getString("image_url")
            callback.invoke(Result.successResult, captchaKey, imageUrl)
        } catch (e: JSONException) {
            callback.invoke(
                Result.makeServerErrorResult(
                    -1,
                    e.toString()
                ),
                null,
                null
            )
        }
    }
}
