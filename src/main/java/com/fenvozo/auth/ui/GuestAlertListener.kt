package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.alert.AlertFragment

/**
 * The guest notice of the VTCO screen: confirm registers a new guest (with the sign-up terms, as
 * the login screen's guest notice does), cancel keeps the screen.
 */
internal class GuestAlertListener(
    private val fragment: VTCOLoginFragment,
    private val provider: Provider
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which == AlertFragment.Positive) {
            fragment.logEvent("click.vtco.signin.popup.guest.confirm", provider)
            fragment.doRegister(provider)
        } else {
            fragment.logEvent("click.vtco.signin.popup.guest.cancel", provider)
        }
    }
}
