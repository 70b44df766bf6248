/*
 * Discards the incoming result and always hands the shared success result to the callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultForwarder(private val callback: (Result) -> Unit) : (Result) -> Unit {
    override operator fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
