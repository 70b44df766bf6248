/*
 * Reports a canceled result with an empty map when the login activity closes unfinished.
 */
package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

internal object DestroyCallback : () -> Unit {

  override operator fun invoke() {
    FacebookProvider.loginResult(Result.canceledResult, mapOf())
  }
}
