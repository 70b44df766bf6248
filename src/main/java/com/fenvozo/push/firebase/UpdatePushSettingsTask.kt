/*
 * Sends the requested push settings to the gateway with the current access token. The URL comes
 * from the mega_gateway_url constant, not the gateway_url constant used for registration.
 */
package com.fenvozo.push.firebase

import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.push.PushSettings

internal class UpdatePushSettingsTask(
    private val settings: PushSettings,
    private val handler: UpdatePushSettingsCallback
) : () -> Unit {
    override fun invoke() {
        val gatewayUrl = Constants.get("mega_gateway_url", "https://api.gateway.example")
        val accessToken = Auth.getAccessToken()
        val token = accessToken?.token ?: ""
        Gateway.update(gatewayUrl, settings, token, UpdatePushSettingsDelegate(handler))
    }
}
