/*
 * Ignores whatever result arrives and forwards the shared success result to the callback instead.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultForwarder7(private val callback: (Result) -> Unit) : (Result) -> Unit
{
    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
