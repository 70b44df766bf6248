/*
 * Wraps a callback and one result as a no-argument task that calls the callback with that result
 * when run.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class PostResultRunnable(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback(result)
    }
}
