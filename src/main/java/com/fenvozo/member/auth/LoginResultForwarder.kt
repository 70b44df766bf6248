/*
 * Adapts a (Result, uid) callback to LinkProviderCallback by inserting the login environment
 * captured at construction.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class LoginResultForwarder(
    private val loginCallback: LinkProviderCallback,
    private val loginEnvironment: String?
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, uid: String?) {
        loginCallback(result, loginEnvironment, uid)
    }
}
