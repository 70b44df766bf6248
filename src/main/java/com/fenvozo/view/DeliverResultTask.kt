/*
 * Task that hands a stored result to its callback when run on another thread.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class DeliverResultTask(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
