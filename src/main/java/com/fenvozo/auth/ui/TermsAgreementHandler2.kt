/*
 * Decides, after a terms lookup, whether to show the final terms-agreement screen inside a
 * fragment. If terms remain to be agreed to, or the user's age is not verified, TermsOfServiceUI's
 * fragment opens with the terms' sequences and a service-id list that includes the current
 * service. Otherwise the lookup result goes to the callback with an empty list. A fragment that is
 * no longer added gets a canceled result instead.
 */
package com.fenvozo.auth.ui

import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.result.Result

internal class TermsAgreementHandler2(
    private val fragment: Fragment,
    private val callback: TermsAgreeCallback
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, terms: List<TermsOfServiceData>) {
        // A failed lookup yields no sequences even if terms came back. For example, terms with
        // sequences 3 and 7 give "3,7".
        val sequences = if (result.isSuccessful && terms.isNotEmpty()) {
            terms.map { it.sequence }.joinToString(",")
        } else {
            ""
        }
        // A missing token or user counts as not age-verified, so the screen still opens.
        val verifiedAge = Auth.accessToken?.user?.verifiedAge ?: false
        if (sequences.isNotEmpty() || !verifiedAge) {
            if (TermsOfServiceUI.isFragmentNotAdded(fragment)) {
                callback(Result.canceledResult, emptyList())
            } else {
                val servicesId = terms.map { it.serviceId }.distinct().joinToString(",")
                val currentServiceId = Constants.get("service_id", "")
                // For example, ids "a,b" with current id "c" become "a,b,c", while "a,b" with
                // current id "b" stay as they are. trim lets ids with surrounding spaces still
                // match.
                val hasCurrentServiceId = servicesId.split(',')
                    .any { it.trim() == currentServiceId }
                // without any service id from the terms, only the current one is used
                val finalServicesId = if (servicesId.isBlank()) {
                    currentServiceId
                } else if (!hasCurrentServiceId) {
                    "$servicesId,$currentServiceId"
                } else {
                    servicesId
                }
                Logger.trace(
                    level = LogLevel.DEBUG,
                    name = "${TermsOfServiceUI.tag}.agreeInternal",
                    data = mapOf(
                        "servicesId" to finalServicesId,
                        "verifiedAge" to verifiedAge
                    )
                )

                // 최종 동의 화면 진입
                TermsOfServiceUI.openTermsFragment(
                    fragment = fragment,
                    serviceCode = finalServicesId,
                    provider = null,
                    type = null,
                    disagreeTerms = sequences,
                    callback = callback
                )
            }
        } else {
            callback(result, emptyList())
        }
    }
}
