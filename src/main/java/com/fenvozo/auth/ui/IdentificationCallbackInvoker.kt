/*
 * Deferred action that passes the captured result's success flag and the identification key to
 * AuthUI.verifyIdentificationCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class IdentificationCallbackInvoker(
    private val result: Result,
    private val identificationKey: String?,
) : () -> Unit {

    override fun invoke() {
        AuthUI.verifyIdentificationCallback(result.isSuccessful, identificationKey)
    }
}
