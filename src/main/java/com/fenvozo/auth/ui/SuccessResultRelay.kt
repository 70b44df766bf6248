/*
 * Calls the callback with Result.successResult; the original result, even a failure, is not passed
 * on.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultRelay(private val callback: (Result) -> Unit) :
    (Result) -> Unit {
    override fun invoke(original: Result) {
        callback(Result.successResult)
    }
}
