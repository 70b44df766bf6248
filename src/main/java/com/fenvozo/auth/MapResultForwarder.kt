package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class MapResultForwarder(
    private val callback: (Result, Any?) -> Unit,
    private val result: Result
) : (Map<String, Any?>?) -> Unit {
    /**
     * A null map forwards the failure unchanged. Otherwise the map replaces the result's extras.
     */
    override fun invoke(sanctionMap: Map<String, Any?>?) {
        if (sanctionMap != null) {
            callback(result.copy(extras = sanctionMap), null)
        } else {
            callback(result, null)
        }
    }
}
