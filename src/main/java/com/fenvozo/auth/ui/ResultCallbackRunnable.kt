/*
 * Holds a callback and a result, and calls the callback with that result when invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultCallbackRunnable(private val callback: (Result) -> Unit, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
