/*
 * Passes any map it receives straight to AuthUI.setAuthUIResourceMap.
 */
package com.fenvozo.auth.ui

internal val resourceMapSetter: Function1<Map<*, *>, Unit> = {
    AuthUI.setAuthUIResourceMap(it)
}
