/*
 * A no-argument task that asks the gateway to reload a captcha and routes the reply to a
 * CaptchaReloadCallback.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.constants.Constants

internal class CaptchaReloadTask(
    private val captchaCallback: CaptchaReloadCallback
) : () -> Unit {

    override fun invoke() {
        val endpoint = Constants.get("mega_gateway_url", "https://api.gateway.example")
        Gateway.reloadCaptcha(endpoint, CaptchaReloadForwarder(captchaCallback))
    }
}
