/*
 * Singleton result callback that does nothing, for callers that must supply a callback but ignore
 * the outcome.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object EmptyResultCallback3 : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
