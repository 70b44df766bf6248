/*
 * When run, requests a captcha from the gateway at the "mega_gateway_url" constant (or the
 * default), and the reply reaches the given callback through CaptchaFetchForwarder.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.constants.Constants

internal class CaptchaFetchAction(private val callback: CaptchaFetchCallback) : () -> Unit {
    override fun invoke() {
        val gatewayUrl = Constants.get(
            "mega_gateway_url",
            "https://api.gateway.example"
        )
        Gateway.fetchCaptcha(gatewayUrl, CaptchaFetchForwarder(callback))
    }
}
