/*
 * Adapts a one-argument result callback to the link-channel handler, passing the stored login id
 * and the fixed action "signin".
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class SigninLoginForwarder(private val loginCallback: LinkChannelResultHandler, private val loginId: String?) : (Result) -> Unit {
    override fun invoke(result: Result) {
        loginCallback.invoke(result, loginId, "signin")
    }
}
