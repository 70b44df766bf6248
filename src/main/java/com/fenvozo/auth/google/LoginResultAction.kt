/*
 * Forwards a stored result to GoogleProvider's login result handler with an empty map.
 */
package com.fenvozo.auth.google

import com.fenvozo.base.result.Result

internal class LoginResultAction(private val result: Result) :
    () -> Unit {
    override fun invoke() {
        GoogleProvider.loginResult(result, emptyMap())
    }
}
