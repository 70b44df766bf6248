/*
 * Reports to StoveAppProvider.stoveAppResult with the activity's application context and null.
 */
package com.fenvozo.auth

internal class StoveAppResultAction(private val activity: AuthActivity) : () -> Unit {
    override fun invoke() {
        StoveAppProvider.stoveAppResult(activity.applicationContext, null)
    }
}
