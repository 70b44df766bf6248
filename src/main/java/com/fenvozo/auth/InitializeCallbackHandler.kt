/*
 * Wraps an initialize callback so that Auth.initializeCallback gets the activity and result before
 * the caller's callback runs, on the same thread.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.result.Result

class InitializeCallbackHandler(private val activity: Activity, private val callback: (Result) -> Unit) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Auth.initializeCallback(activity, result)
        callback(result)
    }
}
