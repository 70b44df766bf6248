/*
 * Replaces any incoming Result with Result.successResult before calling the wrapped callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultForwarder5(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(param: Result) {
        callback(Result.successResult)
    }
}
