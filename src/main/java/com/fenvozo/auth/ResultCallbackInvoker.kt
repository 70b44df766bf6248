/*
 * Binds a result to a callback so the call can be posted later as a plain task.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultCallbackInvoker(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback(result)
    }
}
