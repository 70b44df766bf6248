/*
 * Wraps one listener call with a fixed result and map so it can be posted to the UI thread as a
 * single task.
 */
package com.fenvozo.auth.line

import com.fenvozo.base.result.Result

internal class DeliverLoginResultTask(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val map: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        listener(result, map)
    }
}
