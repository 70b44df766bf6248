package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Invokes the wrapped callback with a success result, whatever result it receives.
 *
 * @param callback The callback to be invoked with a success result.
 */
internal class SuccessOnlyCallbackForwarder(private val callback: (Result) -> Unit) : (Result) -> Unit {

    /**
     * Calls back with a success result.
     */
    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
