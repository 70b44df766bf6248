/*
 * Stores a login result map on the provider, caching it for the next login.
 */
package com.fenvozo.auth.apple

internal class SetMapCallback(private val provider: AppleProvider) : (Map<String, String>) -> Unit {

    override fun invoke(map: Map<String, String>) {
        provider.map = map
    }
}
