/*
 * Binds a result callback to its result so it runs later as a no-argument task.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result

internal class InvokeResultCallback(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
