/*
 * Binds a result to a callback so the call can be posted and run later.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultCallbackTask(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback(result)
    }

}
