/*
 * Deferred call that hands a stored result and map to the listener when it runs.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultMapInvoker4(private val result: Result,
                        private val map: Map<String, String>?,
                        private val listener: (result: Result, map: Map<String, String>) -> Unit) : () -> Unit {
    override fun invoke() {
        // A null map is replaced by an empty one because the listener takes a non-null map.
        listener(result, map ?: emptyMap())
    }
}
