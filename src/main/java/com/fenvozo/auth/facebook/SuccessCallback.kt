/*
 * Reports a successful login with the credential map, whose insertion order LinkedHashMap keeps.
 */
package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

internal class SuccessCallback(val map: LinkedHashMap<String, String>) : () -> Unit {

  override operator fun invoke() {
    FacebookProvider.loginResult(Result.successResult, map)
  }
}
