/*
 * Turns a captcha reload response into a result, a captcha key and an image URL. Transport
 * failures pass through with nulls. Otherwise the UTF-8 body is parsed as JSON. Code 0 yields
 * value.captcha_key and value.image_url, and any other code becomes a server error carrying code
 * and message.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class CaptchaReloadResponseHandler(
    private val callback: (Result, String?, String?) -> Unit
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null, null)
            return
        }

        try {
            val responseJsonObject = JSONObject(response!!.body.toString(Charsets.UTF_8))
            val code = responseJsonObject.getInt("code")
            // message is read before code is checked, so a body without it fails as a -1 server
            // error even when code is 0.
            val message = responseJsonObject.getString("message")
            if (code == 0) {
                val value = responseJsonObject.getJSONObject("value")
                val captchaKey = value.getString("captcha_key")
                val imageUrl = value.getString("image_url")
                callback.invoke(Result.successResult, captchaKey, imageUrl)
            } else {
                callback.invoke(Result.makeServerErrorResult(code, message), null, null)
            }
        } catch (e: JSONException) {
            callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null, null)
        }
    }
}
