/*
 * Starts automatic login when invoked as a no-argument function. Without a stored access token,
 * the callback is put in AuthUI.loginListener and AuthUIActivity is opened. With a token, the
 * token is traced as JSON and then refreshed, and AutoLoginResultHandler decides what follows.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Intent
import com.fenvozo.auth.Auth
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel

internal class AutoLoginAction(
    private val activity: Activity,
    private val callback: LoginCallbackHandler
) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.getAccessToken()
        if (accessToken == null) {
            AuthUI.loginListener = callback
            val intent = Intent(activity.applicationContext, AuthUIActivity::class.java)
            activity.startActivity(intent)
            return
        }

        Logger.trace(
            LogLevel.INFO,
            "AuthUI.autoLogin",
            data = mapOf("access_token" to accessToken.toJSONObject())
        )
        val appContext = activity.applicationContext
        accessToken.refresh(
            appContext,
            AutoLoginResultHandler(activity, callback, accessToken)
        )
    }
}
