/*
 * Stores the map delivered by loginResult as the provider's cached credentials.
 */
package com.fenvozo.auth.facebook

internal class ProviderMapUpdater(val provider: FacebookProvider) : (Any?) -> Unit {

  override operator fun invoke(map: Any?) {
    @Suppress("UNCHECKED_CAST")
    provider.map = map as Map<String, String>
  }
}
