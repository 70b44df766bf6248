/*
 * A deferred action holding a result and a string map, which are handed together to the callback
 * when it runs.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class MapResultRunnable(
    private val result: Result,
    private val map: Map<String, String>,
    private val callback: (Result, Map<String, String>) -> Unit
) : () -> Unit
{
    override fun invoke() {
        callback.invoke(result, map)
    }
}
