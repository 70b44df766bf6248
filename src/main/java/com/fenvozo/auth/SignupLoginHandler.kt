/*
 * Forwards each result to the LinkResultHandler with the stored login environment and the fixed
 * tag "signup".
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class SignupLoginHandler constructor(
    private val callback: LinkResultHandler,
    private val loginEnvironment: String?
) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        callback.invoke(result, loginEnvironment, "signup")
    }
}
