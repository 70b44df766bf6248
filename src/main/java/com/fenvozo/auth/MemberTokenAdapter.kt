/*
 * Adapts a member-module token callback to this package's AccessToken by rebuilding the token from
 * its JSON; a null token stays null.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.AccessToken as MemberAccessToken

internal class MemberTokenAdapter(private val callback: (Result, AccessToken?) -> Unit) : (Result, MemberAccessToken?) -> Unit {
    override fun invoke(result: Result, token: MemberAccessToken?) {
        callback.invoke(result, token?.let { AccessToken(it.toJSONObject()) })
    }
}
