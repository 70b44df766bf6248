package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Ignores the incoming result and always reports Result.successResult, even when the result is a
 * failure.
 */
internal class SuccessForwarder6(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
