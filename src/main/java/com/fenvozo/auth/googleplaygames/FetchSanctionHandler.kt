/*
 * Receives the outcome of the sanction lookup and logs it. It stores message into body in place
 * and always passes a map whose "restrict" entry holds the body string, even when the lookup
 * failed and message is null.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import org.json.JSONObject

class FetchSanctionHandler(private val body: JSONObject, private val callback: (Map<String, String>?) -> Unit) : (Result, String?) -> Unit {
    override fun invoke(result: Result, message: String?) {
        Logger.trace(name = "RequestTask.fetchSanction", data = mapOf("result" to result.toJSONObject(), "message" to message))

        body.putIgnoreException("message", message)
        callback(mapOf("restrict" to body.toString()))
    }
}
