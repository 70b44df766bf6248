/*
 * Receives the terms-of-use reply as a list of ints. If any came back, it fetches register terms
 * for two service ids and passes the list on through TermsOfUseFetchCallback; otherwise it reports
 * the result with an empty list.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class RegisterTermsCallback(
    private val context: Context,
    private val callback: TermsOfServiceFetchCallback
) : (Result, List<Int>) -> Unit {
    override fun invoke(result: Result, terms: List<Int>) {
        if (terms.isNotEmpty()) {
            // The list holds the stove service id first, then the configured "service_id"
            // constant, which is empty if not set.
            val serviceItems =
                listOf(TermsOfService.stoveServiceId(), Constants.get("service_id", ""))
            TermsOfService.fetchForRegisterInternal(
                context,
                serviceItems,
                TermsOfUseFetchCallback(callback, terms)
            )
        } else {
            // An empty list ends the chain here, and the gateway result is passed through
            // unchanged.
            callback.invoke(result, emptyList())
        }
    }
}
