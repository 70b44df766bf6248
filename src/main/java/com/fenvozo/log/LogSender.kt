/*
 * Posts a JSON array of log entries to a server as a UTF-8 body and maps the reply to a Result.
 * Success needs a response whose body parses as JSON with result equal to 200. Anything else ends
 * as error 5001.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object LogSender {
    fun send(context: Context, serverUrl: String, jsonArray: JSONArray): Result {
        val request = Request(
            serverUrl,
            HttpMethod.POST,
            jsonArray.toString().toByteArray(Charsets.UTF_8),
            "application/json"
        ).setModule("Log").setVersion("2.9.2")

        Network.performRequest(
            context,
            request,
            true
        )?.also {
            // A null response, a body that is not JSON, or a body without an integer result all
            // fall through to the error return below.
            try {
                val result = JSONObject(String(it.body, Charsets.UTF_8))
                return if (result.getInt("result") == 200) {
                    Result.successResult
                } else {
                    Result("com.fenvozo.log", 5001, "ServerError")
                }
            } catch (_: JSONException) {}
        }
        return Result("com.fenvozo.log", 5001, "ServerError")
    }
}
