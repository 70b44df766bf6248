/*
 * Reduces a gateway reply to a single result: code 0 becomes success, another code a server error
 * carrying the reply's message, malformed JSON code -1, and a failed request keeps its original
 * result.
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
class ResultNotifier(
  private val callback: (Result) -> Unit
) : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {
    if (result.isSuccessful) {
      try {
        val body = response!!.body
        val jsonObject = JSONObject(String(body))
        // Only code and message are read, so any other fields in the body are ignored.
        val code = jsonObject.getInt("code")
        val message = jsonObject.getString("message")

        if (code == 0) {
          callback(Result.successResult)
        } else {
          callback(Result.makeServerErrorResult(code, message))
        }
      } catch (exception: JSONException) {
        callback(Result.makeServerErrorResult(-1, exception.toString()))
      }
    } else {
      callback(result)
    }
  }
}
