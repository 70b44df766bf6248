package com.fenvozo.auth

internal class SetProviderMapAction(private val provider: StoveAppProvider) : (Map<String, Any?>) -> Unit {
    override fun invoke(map: Map<String, Any?>) {
        // Replaces the provider's map outright; earlier keys are not merged.
        provider.map = map
    }
}
