/*
 * Calls every callback in the array, in array order, with the same activity; an empty array does
 * nothing.
 */
package com.fenvozo.auth

import android.app.Activity

class ActivityCallbackBroadcaster(
    private val callbacks: Array<out (Activity) -> Unit>,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        callbacks.forEach { callback ->
            callback.invoke(activity)
        }
    }
}
