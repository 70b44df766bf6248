/*
 * Stand-in for the LINE SDK's login entry point (the LINE SDK is served by no registry): only the
 * members that com.fenvozo.auth.line calls. The login intent opens LineSignInActivity, the
 * stand-in's sign-in screen, and the result it returns is read back into a LineLoginResult.
 */
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent
import linesdk.LineResponseCode

object LineLoginApi {
    internal const val ChannelIdKey = "channel_id"
    internal const val ScopesKey = "scopes"
    internal const val UserIdKey = "user_id"
    internal const val AccessTokenKey = "access_token"

    @JvmStatic
    fun getLoginIntent(context: Context, config: LineAuthenticationConfig, params: LineAuthenticationParams): Intent =
        Intent(context, LineSignInActivity::class.java)
            .putExtra(ChannelIdKey, config.channelId)
            .putExtra(ScopesKey, params.scopes.map { it.code }.toTypedArray())

    /** No answer (the sign-in screen was left) is a cancel. */
    @JvmStatic
    fun getLoginResultFromIntent(data: Intent?): LineLoginResult {
        val userId = data?.getStringExtra(UserIdKey)
        val token = data?.getStringExtra(AccessTokenKey)
        if (userId == null || token == null) return LineLoginResult(LineResponseCode.CANCEL, null, null)
        return LineLoginResult(LineResponseCode.SUCCESS, LineLoginResult.Profile(userId), LineLoginResult.Credential(token))
    }
}
