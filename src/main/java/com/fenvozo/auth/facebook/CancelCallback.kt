/*
 * Reports a user-cancelled Facebook login to FacebookProvider with an empty map.
 */
package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

internal object CancelCallback : () -> Unit {

  override operator fun invoke() {
    FacebookProvider.loginResult(Result.canceledResult, mapOf())
  }
}
