/*
 * Turns a network reply into a Result for a callback: a failed transport result passes through
 * unchanged, otherwise the body's code decides between success and a server error.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class ServerResponseCallback(private val listener: ResultCallback) :
    Function2<Result, Response?, Unit> {
  override fun invoke(result: Result, response: Response?) {
    when (result.isSuccessful) {
      true -> {
        try {
          // A successful result must carry a response; a body whose code is 0 gives success, and
          // JSON missing code or message becomes error -1 with the exception text.
          val jsonObject = JSONObject(String(response!!.body))
          val code = jsonObject.getInt("code")
          val message = jsonObject.getString("message")
          when {
            code != 0 -> listener.invoke(Result.makeServerErrorResult(code, message))
            else -> listener.invoke(Result.successResult)
          }
        } catch (e: JSONException) {
          listener.invoke(Result.makeServerErrorResult(-1, e.toString()))
        }
      }

      false -> listener.invoke(result)
    }
  }
}
