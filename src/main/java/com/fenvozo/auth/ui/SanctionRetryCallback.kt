package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * A null map leaves the result unchanged. The listener always receives an empty extra map.
 */
class SanctionRetryCallback(
    private val listener: (Result, Map<String, Any?>) -> Unit,
    private val result: Result
) : (Map<String, Any?>?) -> Unit {
    override fun invoke(sanctionInfoMap: Map<String, Any?>?) {
        if (sanctionInfoMap != null) {
            listener.invoke(
                result.copy(sanctionInfoMap = sanctionInfoMap),
                emptyMap<String, Any>()
            )
        } else {
            listener.invoke(result, emptyMap<String, Any>())
        }
    }
}
