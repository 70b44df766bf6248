package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [IgnoreResultCallback5] is a [Function1] that ignores the result.
 *
 */
internal object IgnoreResultCallback5 : Function1<Result, Unit> {
    /**
     * A single shared no-op instance; passing it means no follow-up step.
     */
    override fun invoke(result: Result) {}
}
