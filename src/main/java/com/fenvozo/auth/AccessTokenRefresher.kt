/*
 * Only when the result succeeds, overwrites the given token's four fields from the member
 * session's current access token; the result is then passed to the callback unchanged in every
 * case.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

// Copies the member session's tokens into the given access token.
class AccessTokenRefresher constructor(
    private val accessToken: AccessToken,
    private val callback: (Result) -> Unit
) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            val json = com.fenvozo.member.auth.Auth.accessToken?.toJSONObject()
            val token = json?.optString("token")
            val recallToken = json?.optString("recall_token")
            val refreshToken = json?.optString("refresh_token")
            val expiresIn = json?.optLong("expires_in")
            // With no session token, json is null and the fields are cleared to empty strings and
            // 0L; optString also gives an empty string for a missing key.
            accessToken.token = token ?: ""
            accessToken.recallToken = recallToken ?: ""
            accessToken.refreshToken = refreshToken ?: ""
            accessToken.expiresIn = expiresIn ?: 0L
        }
        callback.invoke(result)
    }
}
