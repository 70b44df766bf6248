/*
 * Whatever result arrives, including a failure, the wrapped callback receives Result.successResult
 * instead.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultNotifier(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
