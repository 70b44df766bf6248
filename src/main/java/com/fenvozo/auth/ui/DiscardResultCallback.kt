/*
 * Ignores any Result; given to OperationUI.handleResult when a failed captcha step needs no
 * follow-up.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object DiscardResultCallback : (Result) -> Unit {

    override fun invoke(value: Result) {
        // Discard result
    }
}
