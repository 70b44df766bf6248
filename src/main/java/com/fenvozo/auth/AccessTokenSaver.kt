/*
 * Completes a login. On success it stores the token through Auth with the application context,
 * then passes the result, token and login type string to the LoginResultHandler. On failure the
 * handler receives the result with a null token.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.result.Result

class AccessTokenSaver(
    private val activity: Activity,
    private val loginHandler: LoginResultHandler,
    private val loginType: String?
) : Function2<Result, AccessToken?, Unit> {
    override fun invoke(loginResult: Result, token: AccessToken?) {
        if (loginResult.isSuccessful) {
            val applicationContext = activity.applicationContext
            Auth.setAccessToken(applicationContext, token!!)
            loginHandler.invoke(loginResult, token, loginType)
        } else {
            loginHandler.invoke(loginResult, null, loginType)
        }
    }
}
