/*
 * A no-argument task that sends a withdrawal-cancel request to the gateway, with token and
 * language headers and an empty JSON body. It routes the result through CancelWithdrawalForwarder
 * to a CancelWithdrawalCallback.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

internal class UnregisterCancelTask(
    private val context: Context,
    private val token: String,
    private val handler: CancelWithdrawalCallback
) : () -> Unit {
    override fun invoke() {
        val endpoint = Constants.get("gateway_url", "https://api.gateway.example")
        val language = Localization.getLanguageString(context)
        val headers = Gateway.makeHeaders(context, token, language)
        val parameters = JSONObject()
        Gateway.unregisterCancel(endpoint, headers, parameters, CancelWithdrawalForwarder(handler))
    }
}
