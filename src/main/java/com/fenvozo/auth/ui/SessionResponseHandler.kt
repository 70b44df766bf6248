/*
 * Parses a session response into a Result and a session string. Transport failures pass through
 * with a null session. On code 0, the session comes from "value"."session"; other codes become a
 * server error carrying that code and message. Any missing field raises JSONException, which is
 * reported as code -1.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class SessionResponseHandler(
    private val callback: (Result, String?) -> Unit
) : (Result, com.fenvozo.base.network.Response?) -> Unit {
    override fun invoke(result: Result, response: com.fenvozo.base.network.Response?) {

        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = json.getInt("code")
                // This is read before the code check, so a body with code 0 but no "message" still
                // ends in the -1 branch.
                val message = json.getString("message")

                if (code == 0) {
                    val value = json.getJSONObject("value")
                    val session = value.getString("session")
                    callback.invoke(Result.successResult, session)
                } else {
                    callback.invoke(Result.makeServerErrorResult(code, message), null)
                }
            } catch (e: JSONException) {
                callback.invoke(Result.makeServerErrorResult(-1, e.toString()), null)
            }
        } else {
            callback.invoke(result, null)
        }
    }
}
