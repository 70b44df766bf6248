/*
 * Replaces any incoming Result, failed or not, with Result.successResult before calling the
 * wrapped listener.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ForwardSuccessResultCallback(
    private val listener: (Result) -> Unit
) : (Result) -> Unit {

    override fun invoke(value: Result) {
        val successResult = Result.successResult
        listener(successResult)
    }
}
