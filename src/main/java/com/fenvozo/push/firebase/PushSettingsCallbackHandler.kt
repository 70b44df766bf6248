/*
 * Maps a gateway reply into push settings. Code 0 gives success and settings built by
 * Gateway.makePushSettings, any other code gives a server error with its message, and malformed
 * JSON gives code -1. Every failure passes null settings.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings
import org.json.JSONException
import org.json.JSONObject

/**
 * Internal callback for [Gateway] request.
 *
 */
class PushSettingsCallbackHandler(
  private val listener: (Result, PushSettings?) -> Unit
) : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {
    if (result.isSuccessful) {
      try {
        val body = response!!.body
        val jsonObject = JSONObject(String(body))
        val code = jsonObject.getInt("code")
        val message = jsonObject.getString("message")

        if (code == 0) {
          // The full reply object, not a nested value, is passed to makePushSettings.
          listener(Result.successResult, Gateway.makePushSettings(jsonObject))
        } else {
          listener(Result.makeServerErrorResult(code, message), null)
        }
      } catch (exception: JSONException) {
        listener(Result.makeServerErrorResult(-1, exception.toString()), null)
      }
    } else {
      listener(result, null)
    }
  }
}
