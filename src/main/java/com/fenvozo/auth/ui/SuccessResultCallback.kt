/*
 * Reports success to the wrapped callback, no matter which Result it receives.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultCallback(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(param: Result) {
        // ignore param
        callback(Result.successResult)
    }
}
