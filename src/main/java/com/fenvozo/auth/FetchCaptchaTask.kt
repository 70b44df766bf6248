/*
 * Task that starts a CAPTCHA fetch against the configured gateway URL.
 */
package com.fenvozo.auth

import com.fenvozo.base.constants.Constants

/**
 * CAPTCHA 조회 작업
 */
internal class FetchCaptchaTask(private val owner: CaptchaFetchCallback) : () -> Unit {
    override fun invoke() {
        // Read each time the task runs, falling back to the built-in default when the key is
        // unset.
        val url = Constants.get("mega_gateway_url", "https://api.gateway.example")
        Gateway.fetchCaptcha(url, CaptchaFetchForwarder(owner))
    }
}
