/*
 * Calls its callback with Result.successResult whatever result arrives; the incoming value is
 * never read.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultForwarder8(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback(Result.successResult)
    }
}
