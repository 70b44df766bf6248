/*
 * Handles the extra user info collected for a provider login. Success stores the info map on the
 * provider and logs in with it, close-all closes the login screen and forwards close-all, and
 * cancel only sends a view log.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class NewLoginProviderHandler(
    val fragment: NewLoginFragment,
    val provider: Provider
) : (Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?) {
        val result: Result = p0 as Result
        // The second argument must be a non-null Map even on failure, because this cast runs
        // before the result is checked.
        val userInfo = @Suppress("UNCHECKED_CAST") (p1 as Map<String, String>)

        if (result.isSuccessful) {
            provider.map = userInfo
            fragment.loginWithProvider(provider)
        } else {
            if (result == EmailUI.closeAllResult) {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult,
                    null, emptyMap<String, String>())
            } else {
                if (result.isCanceled) {
                    fragment.sendViewLog("view.signin.normal")
                }
                return
            }
        }
    }
}
