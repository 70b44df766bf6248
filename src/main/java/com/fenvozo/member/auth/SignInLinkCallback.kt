/*
 * Forwards every result to the listener together with the fixed string "signin".
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class SignInLinkCallback(
    private val listener: (Result, String?) -> Unit
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        listener.invoke(result, "signin")
    }
}
