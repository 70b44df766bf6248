/*
 * Adapts a one-argument result callback to LinkResultHandler by passing the stored login
 * environment and null as the third argument.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class LoginResultCallback(
    private val loginCallback: LinkResultHandler,
    private val loginEnvironment: String?
) :
    ResultCallback {
    override fun invoke(loginResult: Result) {
        loginCallback.invoke(loginResult, loginEnvironment, null)
    }
}
