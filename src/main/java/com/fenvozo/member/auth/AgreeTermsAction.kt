/*
 * When run, submits the given terms to the terms-of-service gateway's agree call, and the reply
 * reaches TermsSaveCallback through TermsSaveForwarder.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.constants.Constants
import com.fenvozo.member.auth.termsofservice.Gateway
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class AgreeTermsAction(private val terms: List<TermsOfServiceData>, private val callback: TermsSaveCallback) :
    () -> Unit {
    override fun invoke() {
        // The gateway base URL comes from the "mega_gateway_url" constant, or from the built-in
        // default when that constant is not set.
        val gatewayUrl = Constants.get(
            "mega_gateway_url",
            "https://api.gateway.example"
        )
        Gateway.agreeTerms(gatewayUrl, terms, TermsSaveForwarder(callback))
    }
}
