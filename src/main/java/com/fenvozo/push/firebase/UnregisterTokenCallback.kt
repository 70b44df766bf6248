/*
 * When the token fetch succeeds, asks the gateway to delete the push recipient for that token; a
 * failed result does nothing.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class UnregisterTokenCallback(private val firebase: Firebase) : (Result, String?) -> Unit {
    override fun invoke(result: Result, token: String?) {
        if (result.isSuccessful) {
            // Reads the gateway_url key, with the literal URL as the fallback.
            val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
            Gateway.deleteRecipients(
                gatewayUrl,
                token!!,
                RemoveRegisteredPushLogger(firebase, token)
            )
        }
    }
}
