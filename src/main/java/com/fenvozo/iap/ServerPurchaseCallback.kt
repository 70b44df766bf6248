/*
 * Turns a purchase-start server reply into a Result and a transaction id for the callback. On
 * `code` 0 it reports success with the `tid` from the `data` object and passes the whole `data`
 * object, serialized, under the key "data". Any other code gives a server Result with a null id. A
 * failed request or unreadable JSON also gives a null id.
 */
package com.fenvozo.iap

import android.app.Activity
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class ServerPurchaseCallback internal constructor(
    private val callback: (Result, String?) -> Unit, private val activity: Activity
) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) =
        if (result.isSuccessful) {
            try {
                val jsonResponse = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val code = jsonResponse.getInt("code")
                if (code == 0) {
                    val resData = jsonResponse.getJSONObject("data")
                    // A missing `tid` or `data` throws JSONException, so the reply is reported as
                    // a -1 error rather than a success.
                    val transactionId = resData.getString("tid")
                    val resultData = mapOf("data" to resData.toString())
                    callback(
                        Result(
                            "com.fenvozo.success",
                            0, "Success", resultData
                        ), transactionId
                    )
                } else {
                    // A message fetched locally for this code takes priority; the server's
                    // `message` is read only when fetchMessage returns null.
                    val message = Utils.fetchMessage(activity.applicationContext, code)
                        ?: jsonResponse.getString("message")
                    // When the reply has no `debug_message`, the debug message falls back to the
                    // message chosen above; responseCode repeats the numeric code as a string.
                    callback(
                        Result(
                            "com.fenvozo.server",
                            code,
                            message,
                            mapOf(
                                "responseCode" to code.toString(),
                                "debugMessage" to jsonResponse.optString("debug_message", message)
                            )
                        ), null
                    )
                }
            } catch (e: JSONException) {
                callback(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback(result, null)
        }
}
