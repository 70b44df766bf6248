/*
 * Passes a result to the link callback together with the stored environment and the fixed tag
 * signin.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class SignInCallback(
    private val callback: LinkProviderCallback,
    private val environment: String?
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback(result, environment, "signin")
    }
}
