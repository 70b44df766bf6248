/*
 * Holds a login Result and a nullable token, and passes both to the callback when run.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

class LoginResultDispatcher(
    private val callback: Function2<Result, AccessToken?, Unit>,
    private val result: Result,
    private val token: AccessToken?
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, token)
    }
}
