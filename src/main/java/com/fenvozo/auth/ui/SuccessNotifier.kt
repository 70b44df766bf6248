/*
 * Reports Result.successResult to the callback on every call, ignoring the result it receives.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessNotifier(private val callback: (Result) -> Unit) : (Result) -> Unit {

    override fun invoke(result: Result) {
        callback.invoke(Result.successResult)
    }
}
