/*
 * When run, fetches terms of use for the configured service id and nation, authorized with the
 * current access token, and hands the reply to RegisterTermsCallback.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.member.auth.termsofservice.Gateway

internal class FetchTermsOfUseAction(private val context: Context, private val callback: TermsOfServiceFetchCallback) :
    () -> Unit {
    override fun invoke() {
        val gatewayUrl = Constants.get(
            "mega_gateway_url",
            "https://api.gateway.example"
        )
        // If the "service_id" or "nation" constant is missing, it falls back to an empty string,
        // which is sent as is.
        val serviceId = Constants.get("service_id", "")
        val nation = Constants.get("nation", "")
        // With no access token the header value becomes "bearer null", because a null inside a
        // string template prints as null.
        val headers = mapOf("Authorization" to "bearer ${Auth.getAccessToken()?.token}")
        Gateway.fetchTermsOfUse(
            gatewayUrl, serviceId, nation, headers, RegisterTermsCallback(context, callback)
        )
    }
}
