/*
 * Reports a Facebook SDK error as FacebookServerError 30401, with an empty message when the
 * exception has none.
 */
package com.fenvozo.auth.facebook

import com.facebook.FacebookException

internal class ServerErrorCallback(val error: FacebookException) : () -> Unit {

  override operator fun invoke() {
    FacebookProvider.loginResult(FacebookProvider.getFacebookServerError(error.message ?: ""), mapOf())
  }
}
