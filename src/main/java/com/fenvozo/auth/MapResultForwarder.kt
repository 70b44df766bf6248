package com.fenvozo.auth

import org.json.JSONObject
import com.fenvozo.base.result.Result

internal class MapResultForwarder(
    private val callback: (Result, JSONObject?) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {
    /**
     * A null map forwards the failure unchanged. Otherwise the map replaces the result's userInfo.
     */
    override fun invoke(sanctionMap: Map<String, String>?) {
        if (sanctionMap != null) {
            callback(result.copy(userInfo = sanctionMap), null)
        } else {
            callback(result, null)
        }
    }
}
