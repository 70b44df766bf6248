package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Runs a result callback with the given result and map.
 *
 * @param result The result to pass to the callback.
 * @param map The map to pass to the callback.
 * @param listener The callback to run.
 */
internal class ResultCallbackRunner(
    private val result: Result,
    private val map: Map<String, String>,
    private val listener: (Result, Map<String, String>) -> Unit
) : () -> Unit {
    /**
     * Runs the callback with the given result and map.
     */
    override fun invoke() {
        listener.invoke(result, map)
    }
}
