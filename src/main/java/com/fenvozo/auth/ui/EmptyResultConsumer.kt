package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Result listener that ignores the result.
 */
object EmptyResultConsumer : Function1<Result, Unit> {
    /**
     * Used where a listener is required but the result needs no handling.
     */
    override fun invoke(result: Result) {}
}
