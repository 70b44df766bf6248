/*
 * Wraps a registration terms request as a no-argument function: when invoked, it calls
 * Gateway.getForRegister with the gateway URL and nation from Constants, the Context's language
 * string, and tosList as the services.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.Gateway
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsOfServiceRegisterFetcher(
    private val context: Context,
    private val tosList: List<String>,
    private val callback: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
) : (() -> Unit) {

    override fun invoke() {
        // The response reaches the caller's callback unchanged through ResultListForwarder;
        // nothing is logged and no thread is switched here.
        Gateway.getForRegister(
            serverUrl = Constants.get("mega_gateway_url", "https://api.gateway.example"),
            lang = Localization.getLanguageString(context),
            nation = Constants.get("nation", ""),
            services = tosList,
            listener = ResultListForwarder(callback)
        )
    }
}
