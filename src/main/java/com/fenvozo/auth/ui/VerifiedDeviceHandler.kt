/*
 * Ends the VTCO login flow without looking at the incoming result. It always pops the fragment,
 * then reports success with the current token if AuthUI marks the device verified, and otherwise
 * reports the close-all result with no token.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class VerifiedDeviceHandler(private val fragment: VTCOLoginFragment) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (AuthUI.verifiedDevice()) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, Auth.getAccessToken(), emptyMap())
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
        }
    }
}
