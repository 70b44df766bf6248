package com.fenvozo.auth

import org.json.JSONObject
import com.fenvozo.base.result.Result

internal class MapResultCallbackForwarder(
    private val callback: (Result, JSONObject?) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {
    /**
     * Attaches the sanction map as its userInfo when present. A null map keeps the original result.
     */
    override fun invoke(sanctionMap: Map<String, String>?) {
        if (sanctionMap != null) {
            callback(result.copy(userInfo = sanctionMap), null)
        } else {
            callback(result, null)
        }
    }
}
