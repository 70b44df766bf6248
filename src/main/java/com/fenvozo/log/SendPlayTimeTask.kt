/*
 * Passes the gateway base URL from Constants, gatewayUrl's bytes as the body and a bearer
 * authorization header built from the token to Log.measurePlayTime.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.constants.Constants

class SendPlayTimeTask(
    private val context: Context,
    private val gatewayUrl: String,
    private val token: String,
) {
    fun run() {
        val base = Constants.get("mega_gateway_url", "https://api.gateway.example")
        val body = gatewayUrl.toByteArray()
        val headers = mapOf("Authorization" to "bearer $token")
        Log.measurePlayTime(context, base, body, headers)
    }
}
