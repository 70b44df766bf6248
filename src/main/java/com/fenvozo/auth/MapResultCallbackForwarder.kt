package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class MapResultCallbackForwarder(
    private val callback: (Result, Any?) -> Unit,
    private val result: Result
) : (Map<String, Any?>?) -> Unit {
    /**
     * Attaches the sanction map as extras when present. A null map keeps the original result.
     */
    override fun invoke(sanctionMap: Map<String, Any?>?) {
        if (sanctionMap != null) {
            callback(result.copy(extras = sanctionMap), null)
        } else {
            callback(result, null)
        }
    }
}
