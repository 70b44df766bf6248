/*
 * Wraps a result callback so Auth.initializeCallback sees each initialization result before the
 * wrapped listener receives it.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import android.app.Activity
import com.fenvozo.base.result.Result

internal class InitializeCallback(private val activity: Activity, private val listener: ResultCallback) : ResultCallback {
  override fun invoke(result: Result) {
    Auth.initializeCallback(activity, result)
    listener(result)
  }
}
