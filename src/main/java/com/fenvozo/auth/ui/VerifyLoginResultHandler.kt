/*
 * Finishes a login verification on NewLoginFragment.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class VerifyLoginResultHandler(
    private val fragment: NewLoginFragment,
    private val token: AccessToken?
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        // On success, the token captured at construction is passed to handlePostLogin and the map
        // is not read. Any failure closes the screen and reports closeAllResult with a null token
        // and an empty map, which discards the original error.
        if (result.isSuccessful) {
            fragment.handlePostLogin(token)
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
        }
    }
}
