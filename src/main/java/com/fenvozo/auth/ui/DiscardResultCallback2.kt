/*
 * Result callback with an empty body, for callers that need one but want no follow-up.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object DiscardResultCallback2 : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
