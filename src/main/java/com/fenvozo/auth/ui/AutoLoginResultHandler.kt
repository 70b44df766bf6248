/*
 * Routes the result of the auto-login token refresh. On success, a verified email leads to
 * post-login handling and an unverified one to email verification with AuthLoginResultHandler. A
 * server error for a guest, and any failure that is not a server error, goes to the callback with
 * a null second argument.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class AutoLoginResultHandler(
    private val activity: Activity,
    private val callback: LoginCallbackHandler,
    private val token: AccessToken
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            if (AuthUI.verifiedEmail()) {
                AuthUI.handlePostLogin(activity, callback)
            } else {
                EmailUI.verify(activity, AuthLoginResultHandler(activity, callback))
            }
        } else if (result.isServerError) {
            // A server error for a non-guest user reopens the login screen with the failing result
            // instead of ending in the callback.
            if (token.user.isGuest) {
                callback.invoke(result, null)
            } else {
                // On these error codes the saved login histories are deleted before the login screen opens.
                if (result.errorCode == 44010 || result.errorCode == 44001 || result.errorCode == 44002) {
                    AuthUI.deleteLoginHistories(activity, token)
                }
                AuthUI.startLoginActivity(activity, callback, result)
            }
        } else {
            callback.invoke(result, null)
        }
    }
}
