/*
 * No-argument action that sends the held terms list to Gateway.agreeTerms, using the gateway URL
 * read from Constants, and routes the outcome to the save handler through AgreeTermsCallback.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.Gateway
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants

internal class AgreeTermsAction(
    private val termsList: List<TermsOfServiceData>,
    private val handler: TermsOfServiceSaveHandler
) : Function0<Unit> {

    override fun invoke() {
        val megaGatewayURL = Constants.get("mega_gateway_url", "https://api.gateway.example")
        Gateway.agreeTerms(megaGatewayURL, termsList, AgreeTermsCallback(handler))
    }
}
