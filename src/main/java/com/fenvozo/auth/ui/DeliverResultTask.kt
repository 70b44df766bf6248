/*
 * Holds a result and its parameter map so they can be passed later to a two-argument listener as a
 * no-argument task, for example one posted to the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class DeliverResultTask(
    private val result: Result,
    private val params: Map<String, String>,
    private val listener: (Result, Map<String, String>) -> Unit
) : () -> Unit {
    override fun invoke() {
        listener(result, params)
    }
}
