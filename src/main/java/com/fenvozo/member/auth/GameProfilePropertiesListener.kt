/*
 * Reacts to a game profile property change by saving the profile to storage with the given
 * Context, trace-logging its JSON, and then firing the token's accessTokenChangedListener.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList

internal class GameProfilePropertiesListener(
    private val profile: GameProfile,
    private val token: AccessToken
) : ((Context) -> Unit) {

    override fun invoke(context: Context) {
        profile.saveAtStorage(context)

        Logger.trace(
            name = "${token.tag}.addUserListener",
            tags = logTagList("GameProfile.propertiesChangedListener"),
            data = mapOf("game_profile" to profile.toJSONObject())
        )
        token.accessTokenChangedListener?.invoke()
    }
}
