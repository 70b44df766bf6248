/*
 * Parses a captcha response body as JSON. It reports the captcha key and image URL to the
 * callback, or reports a failure with both strings null.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class CaptchaResponseHandler2(
    private val callback: (Result, String?, String?) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                val code = json.getInt("code")
                val message = json.getString("message")
                // A code of 0 means success. Any other code is passed on as a server error
                // carrying the server's message.
                if (code == 0) {
                    val value = json.getJSONObject("value")
                    val captchaKey = value.getString("captcha_key")
                    val imageUrl = value.getString("image_url")
                    callback(Result.successResult, captchaKey, imageUrl)
                } else {
                    callback(Result.makeServerErrorResult(code, message), null, null)
                }
            } catch (e: JSONException) {
                // Malformed or incomplete JSON, such as a missing captcha_key or image_url,
                // becomes a server error with code -1 and the exception text.
                callback(Result.makeServerErrorResult(-1, e.toString()), null, null)
            }
        } else {
            callback(result, null, null)
        }
    }
}
