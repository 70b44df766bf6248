package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * Attaches the sanction map to a failure result; the second callback argument is always null.
 */
internal class ResultWithMapCallback(
    private val callback: (Result, Any?) -> Unit,
    private val result: Result
) : Function1<Map<String, Any>?, Unit> {

    override fun invoke(map: Map<String, Any>?) {
        if (map != null) {
            callback.invoke(result.copy(map = map), null)
        } else {
            // With no map, the original failure is passed on unchanged.
            callback.invoke(result, null)
        }
    }
}
