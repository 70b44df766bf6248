/*
 * Binds a listener to a result and its data so the call can run later as a no-argument task.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class DeliverResultAction(val listener: (Result, Map<String, String>) -> Unit, val result: Result, val data: Map<String, String>) :
    () -> Unit {
    override fun invoke() {
        listener.invoke(result, data)
    }
}
