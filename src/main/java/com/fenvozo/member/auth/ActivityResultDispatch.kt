/*
 * A no-argument action that passes the captured, possibly null intent to StoveAppProvider with the
 * activity's application context.
 */
package com.fenvozo.member.auth

import android.content.Intent

internal class ActivityResultDispatch(private val activity: AuthActivity, private val intent: Intent?) : () -> Unit {
    override fun invoke() {
        StoveAppProvider.stoveAppResult(activity.applicationContext, intent)
    }
}
