/*
 * Adapts a network callback that takes (Result, Response?) into the caller's callback that takes
 * (Result, String?). The string is the transaction id, and it is non-null only on success. A
 * failed network result is forwarded unchanged. A successful one is decoded as UTF-8 JSON and
 * split by its code field. Code 0 gives a success result that carries the data object as text. Any
 * other code gives a server error result, with a localized message when one exists.
 */
package com.fenvozo.iap

import android.app.Activity

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class ServerResponseHandler(private val callback: Function2<Result, String?, Unit>,
                                     private val activity: Activity
) :
        Function2<Result, Response?, Unit> {
    override fun invoke(
            result: Result,
            response: Response?
    ) {
        if (result.isSuccessful) {
            try {
                // A successful result must come with a response. A JSONException anywhere below,
                // including a missing data, tid or message key, becomes a server error with code
                // -1.
                val responseString = response!!.body.toString(Charsets.UTF_8)
                val json = JSONObject(responseString)
                val code = json.getInt("code")
                // Only code 0 counts as success, and the tid inside data is passed as the
                // callback's second argument.
                return if (code == 0) {
                    val data = json.getJSONObject("data")
                    val tid = data.getString("tid")
                    callback(Result("com.fenvozo.success", 0, "Success",
                            mapOf("data" to data.toString())),
                            tid)
                } else {
                    // Example: code 1001 looks up the string stove_iap_1001. If that string is
                    // missing or empty, the server's message field is used, and debug_message
                    // falls back to that same message.
                    val message = Utils.fetchMessage(this.activity.applicationContext, code)
                            ?: json.getString("message")
                    callback(Result("com.fenvozo.server",
                            code, message,
                            mapOf("responseCode" to code.toString(), "debugMessage" to (json.optString(
                                    "debug_message", message)))), null)
                }
            } catch (ex: JSONException) {
                return callback(
                        Result.makeServerErrorResult(-1, ex.toString()),
                        null
                )
            }
        } else {
            callback(result, null)
        }
    }
}
