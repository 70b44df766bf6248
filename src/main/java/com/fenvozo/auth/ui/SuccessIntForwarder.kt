/*
 * Ignores the Int code and reports Result.successResult to the callback, if one is set.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessIntForwarder(private val callback: ((Result) -> Unit)?) :
    (Int) -> Unit {
    override fun invoke(code: Int) {
        callback?.invoke(Result.successResult)
    }
}
