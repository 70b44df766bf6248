/*
 * Passes the result and access token unchanged to the wrapped callback and adds no behaviour of
 * its own.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class TokenForwardCallback(
    private val callback: (Result, AccessToken?) -> Unit
) : (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, accessToken: AccessToken?) {
        callback(result, accessToken)
    }
}
