/*
 * A (Result) -> Unit that discards every result, for callers that need a callback but no
 * follow-up.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object EmptyResultCallbackTwo : (Result) -> Unit {
    override fun invoke(result: Result) {
        // ignored
    }
}
