/*
 * Captures a result so a no-argument call can deliver it to the callback later.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class ResultCallbackAction(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback(result)
    }
}
