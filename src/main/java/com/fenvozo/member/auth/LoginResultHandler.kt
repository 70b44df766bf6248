/*
 * Runs as a UI-thread task: a successful result first records the provider type as a recent login,
 * then the listener always receives the result and token, whether or not it succeeded.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.result.Result

internal class LoginResultHandler(
        private val result: Result,
        private val activity: Activity,
        private val provider : Provider,
        private val listener: Function2<Result, AccessToken?, Unit>,
        private val token: AccessToken?
) : () -> Unit {
    override fun invoke() {
        if (result.isSuccessful) {
            AccessToken.addRecentLogin(activity, provider.providerType)
        }
        listener.invoke(result, token)
    }
}
