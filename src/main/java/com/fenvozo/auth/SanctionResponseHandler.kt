package com.fenvozo.auth

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import org.json.JSONObject

/**
 * Adds the sanction message to the given JSON and passes it on as the "restrict" entry.
 */
internal class SanctionResponseHandler(private val json: JSONObject, private val callback: (Map<String, String>) -> Unit) : (Result, String?) -> Unit {
    override fun invoke(result: Result, message: String?) {
        Logger.trace(
            name = "MegaGateway.fetchSanction",
            data = mapOf("result" to result.toJSONObject(), "message" to message)
        )
        // The message is written even when the lookup failed, so the callback always receives a
        // "restrict" entry.
        json.putIgnoreException("message", message)
        callback(mapOf("restrict" to json.toString()))
    }
}
