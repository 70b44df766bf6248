package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [IgnoreResultHandler4] is a [Function1] that does nothing. [EmailLoginResultHandler] passes it
 * to [com.fenvozo.auth.ui.operation.OperationUI.handleResult] for the remaining errors.
 *
 */
internal object IgnoreResultHandler4 : Function1<Result, Unit> {
    /**
     * A no-op, so nothing follows once handleResult is done with the result.
     */
    override fun invoke(result: Result) {}
}
