/*
 * Forwards each result to a TermsLinkCallback with the stored environment and the reason "signin".
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class SigninForwarder(
    private val handler: TermsLinkCallback,
    private val environment: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        handler.invoke(result, environment, "signin")
    }
}
