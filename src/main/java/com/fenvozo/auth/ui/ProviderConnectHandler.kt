/*
 * Handles a connect tap in the link fragment: it logs the click, shows progress, and links
 * non-email providers through the terms-of-service agreement and email providers through the
 * current user.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI

internal class ProviderConnectHandler(private val fragment: LinkFragment) : (Provider) -> Unit {
    override fun invoke(provider: Provider) {
        fragment.addLogEvent("click.settings.account.connect", provider)
        if (provider !is EmailProvider) {
            // Adds an isLink flag before the terms-of-service step; an existing isLink entry is
            // replaced.
            provider.map = provider.map + ("isLink" to "Y")
            fragment.setProgressVisibility(View.VISIBLE, true)
            TermsOfServiceUI.agreeForRegister(fragment, provider, LinkResultHandler5(fragment, provider))
        } else {
            fragment.setProgressVisibility(View.VISIBLE, true)
            // With no access token or no user, no link call is made.
            Auth.getAccessToken()?.user?.let {
                it.link(fragment.requireActivity(), provider, LinkResultHandler6(fragment, provider))
            }
        }
    }
}
