/*
 * Relays a login result to authCallback with the game id and the fixed label signin.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class SignInResultRelay(
    private val authCallback: LinkResultHandler,
    private val gameId: String?
) : (Result) -> Unit {
    override fun invoke(loginResult: Result) {
        authCallback(loginResult, gameId, "signin")
    }
}
