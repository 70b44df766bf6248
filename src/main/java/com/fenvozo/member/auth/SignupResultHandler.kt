/*
 * Reports a link result to loginCallback with the stored environment and the fixed third argument
 * "signup".
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class SignupResultHandler(private val loginCallback: LinkProviderCallback, private val loginEnvironment: String?) : (Result) -> Unit {
    override fun invoke(result: Result) {
        loginCallback.invoke(result, loginEnvironment, "signup")
    }
}
