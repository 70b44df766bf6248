/*
 * Persists the current Auth.accessToken, updates the log user info and login history from it, and
 * then notifies AuthObserver.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList

internal class PersistAccessTokenAction(private val context: Context) : Action {
    override fun invoke() {
        Auth.accessToken?.let {
            it.saveAtStorage(context)
            Logger.trace(
                name = "Auth.setAccessToken",
                tags = logTagList("accessTokenChangedListener"),
                data = mapOf("access_token" to it.toJSONObject())
            )
            Auth.setLogUserInfo(context, it)
            Auth.addLoginHistory(context, it)
        }
        // This runs whether or not a token exists, so observers are notified even when
        // Auth.accessToken is null.
        AuthObserver.callback()
    }
}
