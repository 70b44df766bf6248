/*
 * Applies an incoming token JSON to the wrapped AccessToken, trace-logs the raw JSON, then fires
 * the token's accessTokenChangedListener if one is set, so the listener only runs after parsing
 * has updated the token.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import org.json.JSONObject

internal class AccessTokenJsonListener(private val token: AccessToken) : ((JSONObject) -> Unit) {

    override fun invoke(jsonObject: JSONObject) {
        token.parseFromJSONObjectAndSetGameProfile(jsonObject)

        Logger.trace(
            name = "${token.tag}.addUserListener",
            tags = logTagList("User.accessTokenChangedListener"),
            data = mapOf("access_token" to jsonObject)
        )

        token.accessTokenChangedListener?.invoke()
    }
}
