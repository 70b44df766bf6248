/*
 * Reacts to registering a game member link by linking the game member. Success reports the link to
 * authCallback as signup. Server error 10124 reports it as signin. Any other failure goes straight
 * to authCallback with null as the label.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class RegisterGameMemberLinkCallback(
    private val user: User,
    private val context: Context,
    private val provider: Provider,
    private val extras: Map<String, Any?>,
    private val authCallback: LinkResultHandler,
    private val gameId: String?
) : (Result, AccessToken?) -> Unit {
    override fun invoke(registerGameMemberLinkResult: Result, accessToken: AccessToken?) {
        if (registerGameMemberLinkResult.isSuccessful) {
            user.linkGameMember(
                context,
                provider,
                extras,
                SignUpResultForwarder(authCallback, gameId)
            )
        } else if (registerGameMemberLinkResult.isServerError && registerGameMemberLinkResult.errorCode == 10124) {
            user.linkGameMember(
                context,
                provider,
                extras,
                SignInResultDispatcher(authCallback, gameId)
            )
        } else {
            authCallback(registerGameMemberLinkResult, gameId, null)
        }
    }
}
