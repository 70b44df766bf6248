/*
 * A shared no-op result callback, passed to OperationUI.handleResult when nothing should follow.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object EmptyResultHandler : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
