package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Ignores the index it receives and reports Result.successResult; with a null callback the call
 * does nothing.
 */
internal class SuccessIntNotifierTwo(private val callback: ((Result) -> Unit)?) : (Int) -> Unit {

    override fun invoke(lastIndex: Int) {
        callback?.invoke(Result.successResult)
    }
}
