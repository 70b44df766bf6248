package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [SuccessNotifyCallback] ignores the given value and invokes the callback with [Result.successResult].
 *
 * @property callback the callback
 */
internal class SuccessNotifyCallback(private val callback: ((Result) -> Unit)?) : Function1<Int, Unit> {
    /**
     * The visibility value is ignored; a null callback makes this a no-op.
     */
    override fun invoke(visibility: Int) {
        callback?.invoke(Result.successResult)
    }
}
