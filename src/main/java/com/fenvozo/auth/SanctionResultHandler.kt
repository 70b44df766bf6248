package com.fenvozo.auth

import com.fenvozo.base.result.Result
import org.json.JSONObject

// Attaches the fetched sanction details, if any, to the failure result.
class SanctionResultHandler constructor(
    private val callback: (Result, JSONObject?) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {
    /**
     * Same outcome as the inline lambda in GatewayResponseParser. The JSON argument is always null
     * because a failure is being reported.
     */
    override fun invoke(sanction: Map<String, String>?) {
        if (sanction != null) {
            callback.invoke(result.copy(userInfo = sanction), null)
        } else {
            callback.invoke(result, null)
        }
    }
}
