/*
 * Accepts a `Result` and does nothing with it, for places that need a `(Result) -> Unit` value.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object DiscardResultHandler : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
