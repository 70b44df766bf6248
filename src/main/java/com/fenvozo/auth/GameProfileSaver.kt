/*
 * Saves the game profile to storage with the given context, then calls the user's
 * gameProfileChangedListener if one is set.
 */
package com.fenvozo.auth

import android.content.Context

internal class GameProfileSaver(
    private val profile: GameProfile,
    private val user: User
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        profile.saveAtStorage(context)
        user.gameProfileChangedListener?.invoke()
    }
}
