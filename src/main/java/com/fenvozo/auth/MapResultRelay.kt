package com.fenvozo.auth

import org.json.JSONObject
import com.fenvozo.base.result.Result

internal class MapResultRelay(
    private val callback: (Result, JSONObject?) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {
    /**
     * With a sanction map, the failure is forwarded with that map as its userInfo. Otherwise it is
     * forwarded unchanged.
     */
    override fun invoke(sanctionMap: Map<String, String>?) {
        if (sanctionMap != null) {
            callback(result.copy(userInfo = sanctionMap), null)
        } else {
            callback(result, null)
        }
    }
}
