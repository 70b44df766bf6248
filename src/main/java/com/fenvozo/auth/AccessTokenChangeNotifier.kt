/*
 * A no-argument callback that logs a trace under the token's tag, then runs the token's change
 * listener if one is set.
 */
package com.fenvozo.auth

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList

internal class AccessTokenChangeNotifier(private val token: AccessToken) : () -> Unit {
    override fun invoke() {
        Logger.trace(name = "${token.tag}.addUserListener", tags = logTagList("User.gameProfileChangedListener"))
        token.accessTokenChangedListener?.invoke()
    }
}
