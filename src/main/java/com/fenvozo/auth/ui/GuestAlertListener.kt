package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.alert.AlertFragment

/**
 * The guest notice of the VTCO screen: confirm signs in as guest, cancel keeps the screen.
 */
internal class GuestAlertListener(
    private val fragment: VTCOLoginFragment,
    private val provider: Provider
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which == AlertFragment.Positive) {
            fragment.logEvent("click.vtco.signin.popup.guest.confirm", provider)
            fragment.doLogin(provider)
        } else {
            fragment.logEvent("click.vtco.signin.popup.guest.cancel", provider)
        }
    }
}
