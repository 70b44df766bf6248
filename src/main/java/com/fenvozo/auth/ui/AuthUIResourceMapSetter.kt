package com.fenvozo.auth.ui

/**
 * Hands a loaded resource map to the AuthUI library.
 */
object AuthUIResourceMapSetter : (Map<String, Any>) -> Unit {
    /**
     * This method sets the resource map to be used by the AuthUI library.
     *
     * @param resourceMap The loaded resource map.
     */
    override fun invoke(resourceMap: Map<String, Any>) {
        AuthUI.setAuthUIResourceMap(resourceMap)
    }
}
