/*
 * Hands a result to authCallback with the game id, always labelled signin.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class SignInResultForwarder(
    private val authCallback: LinkResultHandler,
    private val gameId: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        authCallback(result, gameId, "signin")
    }
}
