/*
 * Public adapter that reports Result.successResult to its callback on every call, discarding the
 * result it was given.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultNotifier2(private val callback: (Result) -> Unit) :
    (Result) -> Unit {
    override fun invoke(result: Result) {
        callback(Result.successResult)
    }
}
