/*
 * Function object that forwards the returned intent to StoveAppProvider.stoveAppResult.
 */
package com.fenvozo.auth

import android.content.Intent

internal class AuthResultAction (private val activity: AuthActivity, private val intent: Intent?):
    () -> Unit {
    override fun invoke() {
        StoveAppProvider.stoveAppResult(activity.applicationContext, intent)
    }
}
