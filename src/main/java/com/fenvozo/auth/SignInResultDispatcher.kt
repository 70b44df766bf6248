/*
 * Passes a link result to authCallback along with the game id and the label signin.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class SignInResultDispatcher(
    private val authCallback: LinkResultHandler,
    private val gameId: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        authCallback(result, gameId, "signin")
    }
}
