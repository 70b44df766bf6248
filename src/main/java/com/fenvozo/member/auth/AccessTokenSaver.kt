/*
 * Persists the current Auth.accessToken when one exists: it saves it to storage, trace-logs its
 * JSON, then updates the log user info and login history from it.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList

internal class AccessTokenSaver(private val context: Context) : (() -> Unit) {

    override fun invoke() {
        Auth.accessToken?.let {
            it.saveAtStorage(context)

            logging(it)

            Auth.setLogUserInfo(context, it)
            Auth.addLoginHistory(context, it)
        }
        // Runs even when no access token is set, so observers are told in either case.
        AuthObserver.callback()
    }

    private fun logging(accessToken: AccessToken) {
        Logger.trace(
            name = "MemberAuth.setAccessToken",
            tags = logTagList("accessTokenChangedListener"),
            data = mapOf("access_token" to accessToken.toJSONObject())
        )
    }
}
