/*
 * Trace-logs a game profile change, then relays it through the token's accessTokenChangedListener,
 * so profile changes and token changes reach one listener.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList

internal class GameProfileChangedNotifier(private val token: AccessToken) : (() -> Unit) {

    override fun invoke() {
        Logger.trace(
            name = "${token.tag}.addUserListener",
            tags = logTagList("User.gameProfileChangedListener")
        )

        token.accessTokenChangedListener?.invoke()
    }
}
