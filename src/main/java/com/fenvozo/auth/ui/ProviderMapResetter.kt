/*
 * When notified with no access token, replaces every AuthUI provider's map with an empty one.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth

object ProviderMapResetter : () -> Unit {
    override fun invoke() {
        if (Auth.getAccessToken() == null) {
            for (provider in AuthUI.providers) {
                provider.map = mapOf()
            }
        }
    }
}
