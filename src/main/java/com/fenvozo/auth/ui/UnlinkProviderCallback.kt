/*
 * Unlinks the provider from the current user, but only when windowResult equals 1.
 * LinkResultHandler gets the outcome.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment

internal class UnlinkProviderCallback(
	private val fragment: LinkFragment,
	private val provider: Provider,
) : (Int) -> Unit {
	override fun invoke(windowResult: Int) {
		if (windowResult != 1) {
			return
		}

		// Nothing happens when there is no access token or user.
		Auth.accessToken?.user?.unlink(
			fragment.attachedContext, provider, LinkResultHandler(fragment, provider)
		)
	}
}
