/*
 * Stores each received map on the given provider, replacing its previous one.
 */
package com.fenvozo.auth

internal class SetProviderMapAction(private val provider: StoveAppProvider) : (Map<String, String>) -> Unit {
    override fun invoke(map: Map<String, String>) {
        provider.map = map
    }
}
