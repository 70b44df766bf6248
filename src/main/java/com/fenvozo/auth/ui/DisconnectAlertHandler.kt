/*
 * A provider callback that asks the link fragment to show its disconnect alert for the given
 * provider.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment

internal class DisconnectAlertHandler(private val fragment: LinkFragment) : (Provider) -> Unit {
    override fun invoke(provider: Provider) {
        fragment.disconnectAlert(provider)
    }
}
