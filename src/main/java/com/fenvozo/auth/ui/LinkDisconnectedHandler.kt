/*
 * Ignores the given Provider and always calls the fragment's impossibleDisconnectedAlert,
 * whichever provider was passed.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment

internal class LinkDisconnectedHandler(private val fragment: LinkFragment) : (Provider) -> Unit {

    override fun invoke(provider: Provider) {
        fragment.impossibleDisconnectedAlert()
    }
}
