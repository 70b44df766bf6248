/*
 * Completes a sanction fetch, whatever the result. It traces the result and message under the
 * restrict tag and writes the message into the supplied JSON object, changing that object in
 * place. It then hands the serialized object to the callback under the key "restrict".
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

class SanctionFetchHandler(
    private val sanctionJson: JSONObject,
    private val callback: (Map<String, String>) -> Unit
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, errorMessage: String?) {
        Logger.trace(
            name = "${MegaGateway.tag}.fetchSanction",
            tags = logTagList("restrict"),
            data = mapOf(
                "result" to result.toJSONObject(),
                "message" to errorMessage
            )
        )

        sanctionJson.putIgnoreException("message", errorMessage)
        callback(mapOf("restrict" to sanctionJson.toString()))
    }
}
