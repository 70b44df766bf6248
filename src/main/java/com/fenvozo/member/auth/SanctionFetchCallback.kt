/*
 * Packs the outcome of a sanction lookup for its caller. The message is traced, then written into
 * the given JSON object under "message", and that object is sent as a string under "restrict". The
 * callback gets a map even when the lookup failed or the message is null, and the passed
 * JSONObject is changed in place.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class SanctionFetchCallback(
    private val jsonObject: JSONObject,
    private val callback: (Map<String, String>?) -> Unit
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, message: String?) {
        Logger.trace(
            name = "MemberMegaGateway.fetchSanction", data = mapOf(
                "result" to result.toJSONObject(),
                "message" to message
            )
        )
        jsonObject.putIgnoreException("message", message)
        callback(mapOf("restrict" to jsonObject.toString()))
    }
}
