/*
 * Adapts a SuccessResultCallback to a plain result listener, passing each result through
 * unchanged.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/** Forwards the result to [callback]. */
class ResultForwardingCallback(
    private val callback: SuccessResultCallback,
) : Function1<Result, Unit> {

    override fun invoke(result: Result) {
        callback(result)
    }
}
