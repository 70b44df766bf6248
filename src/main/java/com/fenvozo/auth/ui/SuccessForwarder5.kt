/*
 * Replaces any result it receives with Result.successResult before calling the callback, so
 * failures are reported as success too.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessForwarder5(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback(Result.successResult)
    }
}
