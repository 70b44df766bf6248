package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * Accepts a non-null map and hands it to a callback typed to take a nullable one.
 */
internal class ResultMapForwarder(
    private val callback: (result: Result, map: Map<String, Any?>?) -> Unit
) : (Result, Map<String, Any?>) -> Unit {
    override fun invoke(result: Result, map: Map<String, Any?>) {
        callback(result, map)
    }
}
