/*
 * Saves the game profile to storage with the given context, then calls the user's change listener
 * if one is set.
 */
package com.fenvozo.member.auth

import android.content.Context

internal class GameProfileSaveAction(val profile: GameProfile, val user: User) : (Context) -> Unit {
    override fun invoke(context: Context) {
        profile.saveAtStorage(context)
        user.gameProfileChangedListener?.invoke()
    }
}
