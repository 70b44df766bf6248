/*
 * Turns a network completion into a single Result for callbacks that need no payload. Transport
 * failures pass through unchanged and return_code 0 becomes success. Any other code becomes a
 * server error: for example, return_code 3 gives makeServerErrorResult(3, return_message).
 */
package com.fenvozo.game.epicseven

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class SimpleResultHandler(private val callback: (Result) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                when (val returnCode = json.getInt("return_code")) {
                    0 -> {
                        callback.invoke(Result.successResult)
                    }

                    else -> {
                        val returnMessage = json.getString("return_message")
                        callback.invoke(Result.makeServerErrorResult(returnCode, returnMessage))
                    }
                }
            } catch (e: JSONException) {
                // Parse failures are reported as server error -1 through ErrorResultCallback, run
                // on the UI thread.
                ThreadHelper.runOnUiThread(ErrorResultCallback(callback, e))
            }
        } else {
            callback.invoke(result)
        }
    }
}
