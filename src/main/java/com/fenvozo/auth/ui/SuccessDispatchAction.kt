/*
 * Ignores the integer it receives and calls the wrapped callback with the shared success result.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessDispatchAction(
    private val callback: SuccessOnlyCallbackWrapper
) : Function1<Int, Unit> {

    override fun invoke(marketType: Int) {
        callback(Result.successResult)
    }
}
