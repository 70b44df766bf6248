/*
 * A callback taking a Context that saves the profile to storage, traces the profile as JSON under
 * the token's tag, and then fires the token's change listener if one is set.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList

internal class GameProfileSaveListener(private val profile: GameProfile, private val token: AccessToken) : (Context) -> Unit {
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
