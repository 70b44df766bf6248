/*
 * Links the provider account to the user once a login succeeds, using the new access token in a
 * "v5" doLink call whose answer goes through SignInLinkCallback. A failed login sends its result
 * straight to the callback with null.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class MegaLoginLinkHandler(
    private val user: User,
    private val context: Context,
    private val provider: Provider,
    private val map: Map<String, String>,
    private val callback: (Result, String?) -> Unit
) : (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, accessToken: AccessToken?) {
        if (result.isSuccessful) {
            // A missing token is sent as an empty string.
            val token = accessToken?.token ?: ""
            // The map is copied so that adding user_id does not change the caller's map.
            val m = map.toMutableMap()

            if (Auth.isVtcoBuild()) {
                val userId = accessToken?.user?.providerUsers?.firstOrNull()?.userId
                if (userId != null) {
                    m["user_id"] = userId
                }
            }

            user.doLink(context, "v5", provider.providerType, m, token, SignInLinkCallback(callback))
        } else {
            callback(result, null)
        }
    }
}
