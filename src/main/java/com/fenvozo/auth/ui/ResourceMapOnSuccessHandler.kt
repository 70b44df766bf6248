/*
 * Stores the returned user info as the AuthUI resource map, but only for successful results.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal val resourceMapOnSuccessHandler: (Result, Map<String, String>) -> Unit = { result, userInfo ->
    if (result.isSuccessful) {
        AuthUI.setAuthUIResourceMap(userInfo)
    }
}
