/*
 * Forwards each result to a TermsLinkCallback along with the stored environment and the fixed
 * reason "signup".
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class SignupForwarder(
    private val termsHandler: TermsLinkCallback,
    private val environment: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        termsHandler.invoke(result, environment, "signup")
    }
}
