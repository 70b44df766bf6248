/*
 * Turns a network reply into a yes/no white-user flag for the callback. Only a successful result
 * whose UTF-8 JSON body has code 0 yields the is_whiteuser boolean read from "value".
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class WhiteUserChecker(private val callback: (Boolean) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                // Example: a body with code 0 and value.is_whiteuser true reports true; a body
                // with code 1 reports false.
                if (json.getInt("code") == 0) {
                    val data = json.getJSONObject("value")
                    callback(data.getBoolean("is_whiteuser"))
                } else {
                    callback(false)
                }
            } catch (e: JSONException) {
                callback(false)
            }
        } else {
            callback(false)
        }
    }
}
