package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * Hands the result and map on to the callback unchanged.
 */
internal class ResultMapForwarder(
    private val callback: (result: Result, map: Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        callback(result, map)
    }
}
