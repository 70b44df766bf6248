/*
 * Rebuilds a member-module token as this module's AccessToken from its JSON, with null staying
 * null, then forwards the result. For a StoveAppProvider, Auth.memberStoveAppProvider is cleared
 * for every error code except 49700.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class MemberLoginCallback(
    private val provider: Provider,
    private val callback: (Result, AccessToken?) -> Unit
) : Function2<Result, com.fenvozo.member.auth.AccessToken?, Unit> {
    override fun invoke(result: Result, token: com.fenvozo.member.auth.AccessToken?) {
        val accessToken = token?.let { AccessToken(it.toJSONObject()) }
        if (provider is StoveAppProvider) {
            if (result.errorCode != 49700) {
                Auth.memberStoveAppProvider = null
            }
        }
        callback.invoke(result, accessToken)
    }
}
