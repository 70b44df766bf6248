/*
 * Captures an initialize callback and its result, so the call can be posted as a no-argument task.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

class InvokeInitializeCallback(
    private val callback: (Result) -> Unit,
    private val result: Result,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
