/*
 * POSTs a JSON array of logs as a UTF-8 body to game_log_url joined to service_id by "/" (for
 * example, base B and id S give B/S), and maps the reply to a Result. A null response gives a
 * fixed error. A body whose "code" is 0 succeeds, and other codes carry the server's message.
 */
package com.fenvozo.log.game.repository

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

/**
 * Network API layer
 */
internal class GameLogSender {
    fun send(context: Context, jsonArray: JSONArray): Result {
        val sendUrl = Constants.get("game_log_url", "") + "/" + Constants.get("service_id", "")
        val body = jsonArray.toString()
        val request = Request(sendUrl, HttpMethod.POST, body.toByteArray(), "application/json")
            .setModule("Log")
            .setVersion("2.9.2")

        val response = Network.performRequest(context, request, true)
            ?: return Result("com.fenvozo.server", 10003, "Exception occurred")

        try {
            val responseBody = String(response.body)
            val json = JSONObject(responseBody)
            // optInt gives 0 when "code" is absent, so a JSON body without it counts as success.
            val code = json.optInt("code")
            return if (code == 0) {
                Result.successResult
            } else {
                Result("com.fenvozo.server", code, json.optString("message"))
            }
        } catch (e: Exception) {
            // A body that is not JSON reports the HTTP status code as the error code.
            return Result("com.fenvozo.server", response.statusCode, "Exception occurred")
        }
    }
}
