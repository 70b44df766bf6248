/*
 * Delivers a finished login. Only a successful result records the provider type as a recent login,
 * and the callback always receives the result together with the access token, which may be null.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.result.Result

internal class LoginResultAction(
    private val result: Result,
    private val activity: Activity,
    private val provider: Provider,
    private val callback: (Result, AccessToken?) -> Unit,
    private val accessToken: AccessToken?
) : Function0<Unit> {

    override fun invoke() {
        if (result.isSuccessful) {
            AccessToken.addRecentLogin(activity, provider.providerType)
        }
        callback(result, accessToken)
    }
}
