/*
 * A no-argument action that reports to StoveAppProvider with null in place of an intent.
 */
package com.fenvozo.member.auth

internal class ActivityResultCancel(private val activity: AuthActivity) : () -> Unit {
    override fun invoke() {
        StoveAppProvider.stoveAppResult(activity.applicationContext, null)
    }
}
