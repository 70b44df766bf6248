/*
 * Fetches the terms of use from the gateway when invoked. The request uses the gateway URL,
 * service id and nation from Constants, the device language, and a bearer header built from the
 * current access token. The reply goes through TermsCheckCallback to the supplied callback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.Gateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization

// 약관 수집
internal class TermsOfServiceFetcher(private val context: Context, private val callback: TermsOfServiceFetchCallback): () -> Unit {
    override fun invoke() {
        val megaGatewayUrl = Constants.get("mega_gateway_url", "https://api.gateway.example")
        val serviceId = Constants.get("service_id", "")
        val language = Localization.getLanguageString(context)
        val nation = Constants.get("nation", "")
        val basicAuthorization = Auth.getAccessToken()?.token
        val authorization = "bearer ${basicAuthorization}"
        val headers = mapOf("Authorization" to authorization)
        // In its own initializer this name still refers to the constructor property, so the
        // wrapper receives the caller's callback, and from this line on the name means the
        // wrapper.
        val callback = TermsCheckCallback(context, callback)

        Gateway.fetchTermsOfUse(megaGatewayUrl, serviceId, language, nation, headers, callback)
    }
}
