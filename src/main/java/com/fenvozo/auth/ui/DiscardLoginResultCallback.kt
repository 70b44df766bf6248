/*
 * Ignores any Result; given to OperationUI.handleResult when a login error needs no follow-up.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object DiscardLoginResultCallback : (Result) -> Unit {

    override fun invoke(value: Result) {
        // Discard the result
    }
}
