/*
 * Same shape as PostResultRunnable: a no-argument task that passes its stored result to its stored
 * callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultUiRunnable2(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        callback(result)
    }
}
