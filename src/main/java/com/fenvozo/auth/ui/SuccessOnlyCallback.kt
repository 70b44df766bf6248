package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Invokes the wrapped callback with a success result, whatever result it receives.
 */
class SuccessOnlyCallback(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {

    /**
     * Calls the callback with a success result.
     */
    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
