/*
 * Sends an unregister-cancel request to the gateway with an empty JSON body and headers built from
 * the held access token and the current language. The outcome goes to the given
 * CancelWithdrawalHandler through ResultListenerAdapter.
 */
package com.fenvozo.auth

import android.content.Context

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization

import org.json.JSONObject

internal class UnregisterCancelAction(
    private val context: Context,
    private val accessToken: String,
    private val listener: CancelWithdrawalHandler
) : () -> Unit {
    override fun invoke() {
        val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
        // This is read on each invoke, so a language change made before the action runs is
        // reflected in the headers.
        val languageCode = Localization.getLanguageString(context)

        Gateway.unregisterCancel(
            gatewayUrl,
            Gateway.makeHeaders(
                context,
                accessToken,
                languageCode
            ),
            JSONObject(),
            ResultListenerAdapter(listener)
        )
    }
}
