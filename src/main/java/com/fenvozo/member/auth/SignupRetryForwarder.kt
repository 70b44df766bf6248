/*
 * Passes every result to a TermsLinkCallback with the stored environment and the reason "signup".
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class SignupRetryForwarder(
    private val handler: TermsLinkCallback,
    private val environment: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        handler.invoke(result, environment, "signup")
    }
}
