package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Binds a result and a map for deferred delivery through runOnUiThread.
 */
class MapResultRunnable(
    private val result: Result,
    private val map: Map<String, Any?>,
    private val callback: (Result, Map<String, Any?>) -> Unit
) : () -> Unit
{
    override fun invoke() {
        callback.invoke(result, map)
    }
}
