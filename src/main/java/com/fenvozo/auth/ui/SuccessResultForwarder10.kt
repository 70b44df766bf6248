/*
 * Ignores the received result and always reports Result.successResult to the callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultForwarder10(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback(Result.successResult)
    }
}
