package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class MapResultRelay(
    private val callback: (Result, Any?) -> Unit,
    private val result: Result
) : (Map<String, Any?>?) -> Unit {
    /**
     * With a sanction map, the failure is forwarded with that map as extras. Otherwise it is
     * forwarded unchanged.
     */
    override fun invoke(sanctionMap: Map<String, Any?>?) {
        if (sanctionMap != null) {
            callback(result.copy(extras = sanctionMap), null)
        } else {
            callback(result, null)
        }
    }
}
