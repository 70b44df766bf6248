/*
 * Answers the captcha screen of a VTCO link: success retries the link, and failure goes to
 * OperationUI's general error handling.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * Retries the VTCO link with the captcha token the server asked for.
 */
internal class CaptchaLinkHandler(
    private val fragment: VTCOLoginFragment,
    private val provider: Provider
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, captchaToken: String?) {
        if (result.isSuccessful) {
            // Builds a new map that adds Captcha-Token and keeps the earlier entries; a null token
            // retries with the map unchanged.
            captchaToken?.let { provider.map = provider.map + ("Captcha-Token" to it) }
            fragment.doLink(provider)
        } else {
            OperationUI.handleResult(fragment, result, DiscardCallbackResult)
        }
    }
}
