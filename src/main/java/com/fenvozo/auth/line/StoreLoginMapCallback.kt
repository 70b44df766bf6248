/*
 * Saves a login's map on the provider, which later logins reuse when it is non-empty.
 */
package com.fenvozo.auth.line

internal class StoreLoginMapCallback(private val provider: LineProvider) : (Map<String, String>) -> Unit {
    override fun invoke(map: Map<String, String>) {
        provider.map = map
    }
}
