/*
 * When run, sends an account withdrawal request to the gateway with headers built from the current
 * access token and language, and hands the reply to WithdrawResultHandler.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization

internal class WithdrawRequest(private val context: Context, private val withdrawCallback: WithdrawCallback) :
    () -> Unit {
    override fun invoke() {
        // Unlike the terms and captcha actions, this reads the "gateway_url" constant rather than
        // "mega_gateway_url".
        val gatewayUrl = Constants.get(
            "gateway_url",
            "https://api.gateway.example"
        )
        // With no access token this is null, and it is passed to makeHeaders as is.
        val accessToken = Auth.getAccessToken()?.token
        val headers =
            Gateway.makeHeaders(context, accessToken, Localization.getLanguageString(context))
        Gateway.withdrawal(gatewayUrl, headers, WithdrawResultHandler(context, withdrawCallback))
    }
}
