/*
 * Applies an access-token JSON to the wrapped token, traces that JSON under the token's tag, then
 * notifies the token's change listener.
 */
package com.fenvozo.auth

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import org.json.JSONObject

class AccessTokenJsonListener(private val token: AccessToken) : Function1<JSONObject, Unit> {
    override fun invoke(json: JSONObject) {
        token.parseFromJSONObjectAndSetGameProfile(json)
        Logger.trace(
            name = "${token.tag}.addUserListener",
            tags = logTagList("User.accessTokenChangedListener"),
            data = mapOf("access_token" to json)
        )
        // Called only after parsing, so the listener sees the updated token; nothing happens when
        // no listener is set.
        token.accessTokenChangedListener?.invoke()
    }
}
