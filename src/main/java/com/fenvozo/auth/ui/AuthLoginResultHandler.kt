/*
 * Routes a login result: success goes on to AuthUI post-login handling with the same callback,
 * while failure is reported at once with no token.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.base.result.Result

class AuthLoginResultHandler(private val activity: Activity,
                             private val loginCallback: LoginCallbackHandler) :
        (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (result.isSuccessful) {
            AuthUI.handlePostLogin(activity, loginCallback)
        } else {
            loginCallback(result, null)
        }
    }
}
