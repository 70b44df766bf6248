/*
 * Holds a result and params for a later call, and substitutes an empty map when params are null.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultMapInvoker(
    private val result: Result,
    private val params: Map<String, String>?,
    private val callback: (Result, Map<String, String>) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        callback.invoke(result, params ?: emptyMap())
    }
}
