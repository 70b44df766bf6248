/*
 * Task that calls Gateway.fetch with the configured gateway URL and the current access token, or
 * "" when there is none, and routes the reply through PushSettingsAdapter to the callback.
 */
package com.fenvozo.push.firebase

import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants

class FetchPushSettingsTask(
    private val callback: PushSettingsCallback,
) : Function0<Unit> {

    override fun invoke() {
        val gatewayUrl = Constants.get("mega_gateway_url", "https://api.gateway.example")
        Gateway.fetch(gatewayUrl, Auth.getAccessToken()?.token ?: "", PushSettingsAdapter(callback))
    }
}
