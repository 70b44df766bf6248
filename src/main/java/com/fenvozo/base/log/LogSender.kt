/*
 * Sends crash-log traffic as POST requests to the gateway base URL read from Constants, tagging
 * each request with module "Base" and a fixed version. fetchLoggingPolicy asks whether this client
 * should log. sendLogs uploads a batch as newline-delimited JSON. Both methods return false when
 * Network.performRequest gives no response.
 */
package com.fenvozo.base.log

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import org.json.JSONObject

class LogSender(private val context: Context) {
    companion object {
        const val CRASH_LOG_TARGET_PATH = "/crash-log/v2.0/log/target"
        const val CRASH_LOG_PATH = "/crash-log/v2.0/log"
    }

    fun fetchLoggingPolicy(requestBody: JSONObject): Boolean {
        // The full URL is the configured gateway base, or the built-in default, followed by the
        // target path.
        val url = Constants.get("mega_gateway_url", "https://api.gateway.example") + CRASH_LOG_TARGET_PATH

        val request =
            Request(
                url = url,
                method = HttpMethod.POST,
                body = requestBody.toString().toByteArray(),
                contentType = "application/json",
            ).setModule("Base")
                .setVersion("2.9.1")

        val response = Network.performRequest(context, request, true)
        // A body that is not JSON, or one without a "value" object, throws JSONException here, and
        // that exception propagates to the caller.
        return response?.run {
            val resultBody = JSONObject(String(response.body))
            val valueBody = resultBody.getJSONObject("value")
            // A missing or non-boolean "target" reads as false.
            valueBody.optBoolean("target", false)
        } ?: run {
            Logger.trace(LogLevel.TEST, "LogSender.fetchLoggingPolicy - failed to get response")
            false
        }
    }

    fun sendLogs(logs: List<JSONObject>): Boolean {
        // Each object becomes one line, so two logs give "{…}\n{…}".
        val batchedBody = logs.joinToString(separator = "\n", transform = { it.toString() })
        // An empty list joins to an empty string, so no request is made.
        if (batchedBody.isEmpty()) return false

        val url = Constants.get("mega_gateway_url", "https://api.gateway.example") + CRASH_LOG_PATH

        val request =
            Request(
                url = url,
                method = HttpMethod.POST,
                body = batchedBody.toByteArray(),
                contentType = "application/x-ndjson",
            ).setModule("Base")
                .setVersion("2.9.1")

        val response = Network.performRequest(context, request, true) ?: return false
        // Exceptions thrown while checking success are logged at TEST level and reported as false.
        return try {
            response.isSuccess()
        } catch (e: Exception) {
            Logger.trace(LogLevel.TEST, "LogSender.sendLogs", exception = e)
            false
        }
    }
}
