package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * A shared no-op for callers that require a (Result) -> Unit.
 */
object ResultIgnorer : (Result) -> Unit {
    // The result is deliberately ignored.
    override operator fun invoke(result: Result) {
    }
}
