package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * This is an empty callback that does nothing when the result is received.
 */
internal object NoOpResultCallback2 : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
