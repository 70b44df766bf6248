/*
 * Callback that ignores the Activity it receives and registers the auth observer and then the
 * localization observer on firebase, using the stored context.
 */
package com.fenvozo.push.firebase

import android.app.Activity
import android.content.Context

class InitializeCallback(
    private val firebase: Firebase,
    private val context: Context,
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        firebase.registerAuthObserver(context)
        firebase.registerLocalizationObserver(context)
    }
}
