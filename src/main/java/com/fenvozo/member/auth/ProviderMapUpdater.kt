/*
 * Stores a received result map as the given provider's map.
 */
package com.fenvozo.member.auth

internal class ProviderMapUpdater(private val provider: StoveAppProvider) : (Map<String, String>) -> Unit {
    override fun invoke(map: Map<String, String>) {
        provider.map = map
    }
}
