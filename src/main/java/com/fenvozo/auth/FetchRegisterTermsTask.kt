/*
 * A deferred task that requests the terms of service needed for registration. When invoked, it
 * reads the gateway URL and nation from Constants and the language from the context. It then hands
 * the resulting terms list to the listener through ResultListCallback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.Gateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class FetchRegisterTermsTask(
    private val context: Context,
    private val terms : List<String>,
    private val listener : (Result, List<TermsOfServiceData>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The second argument is the URL used when no mega_gateway_url constant is available.
        val gatewayUrl = Constants.get("mega_gateway_url", "https://api.platform.example")
        Gateway.getForRegister(
            gatewayUrl,
            Localization.getLanguageString(context),
            Constants.get("nation", ""),
            terms,
            ResultListCallback(listener)
        )
    }

}
