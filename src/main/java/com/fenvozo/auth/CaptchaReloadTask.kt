/*
 * A deferred task that asks Gateway to reload the captcha from the configured gateway URL and
 * reports the outcome through CaptchaReloadCallbackAdapter.
 */
package com.fenvozo.auth

import com.fenvozo.base.constants.Constants

internal class CaptchaReloadTask(val callback: CaptchaReloadCallback) : () -> Unit {
    override fun invoke() {
        Gateway.reloadCaptcha(
            Constants.get("mega_gateway_url", "https://api.platform.example"),
            CaptchaReloadCallbackAdapter(callback)
        )
    }

}
