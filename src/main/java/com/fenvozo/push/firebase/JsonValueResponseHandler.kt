/*
 * Unpacks a gateway reply of code, message and value. Code 0 passes success and the value to the
 * listener, any other code gives a server error, and bad JSON gives code -1 with the exception
 * text. A failed request passes its own result; every non-success case gets an empty object.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * Internal callback for [Gateway] request.
 *
 */
class JsonValueResponseHandler(
  private val listener: (Result, JSONObject) -> Unit
) : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {
    if (result.isSuccessful) {
      try {
        val body = response!!.body
        val jsonObject = JSONObject(String(body))
        val code = jsonObject.getInt("code")
        val message = jsonObject.getString("message")
        // All three keys are read before code is tested, so a reply lacking value reports -1 even
        // when code is non-zero.
        val value = jsonObject.getJSONObject("value")

        if (code == 0) {
          listener(Result.successResult, value)
        } else {
          listener(Result.makeServerErrorResult(code, message), JSONObject())
        }
      } catch (exception: JSONException) {
        listener(Result.makeServerErrorResult(-1, exception.toString()), JSONObject())
      }
    } else {
      listener(result, JSONObject())
    }
  }
}
