/*
 * Converts a member-module access token into this package's AccessToken through its JSON form
 * before forwarding; a null token is forwarded as null.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.AccessToken as MemberAccessToken

internal class MemberTokenConverter(private val callback: (Result, AccessToken?) -> Unit) : (Result, MemberAccessToken?) -> Unit {
    override fun invoke(result: Result, token: MemberAccessToken?) {
        val accessToken = token?.let { AccessToken(it.toJSONObject()) }
        callback.invoke(result, accessToken)
    }
}
