/*
 * Passes a link result to authCallback with the game id and the label signup.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class SignUpResultForwarder(
    private val authCallback: LinkResultHandler,
    private val gameId: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        authCallback(result, gameId, "signup")
    }
}
