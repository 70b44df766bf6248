/*
 * Sends a cancel-game-withdraw request to the gateway URL, with headers built from the current
 * access token and an empty JSON body, and passes the gateway result straight to the callback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import org.json.JSONObject

internal class CancelGameWithdrawTask(
    private val pContext: Context,
    private val pCallback: CancelGameWithdrawCallback
) : () -> Unit {
    override fun invoke() {
        val url = Constants.get("gateway_url", "https://api.platform.example")
        val token = Auth.accessToken?.token

        Gateway.cancelGameWithdraw(url, Gateway.makeHeaders(pContext, token), JSONObject()) {
           pCallback(it)
        }
    }
}
