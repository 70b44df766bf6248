/*
 * Activity counterpart of the fragment terms handler. After a terms lookup, it opens
 * TermsOfServiceUI's terms activity when terms remain to be agreed to or the user's age is not
 * verified. Otherwise it passes the lookup result to the callback with an empty list.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.result.Result

internal class TermsOfServiceActivityHandler(
    private val activity: Activity,
    private val callback: TermsAgreeCallback
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, terms: List<TermsOfServiceData>) {
        val sequences = if (result.isSuccessful && terms.isNotEmpty()) {
            terms.map { it.sequence }.joinToString(",")
        } else {
            ""
        }
        val verifiedAge = Auth.accessToken?.user?.verifiedAge ?: false
        if (sequences.isNotEmpty() || !verifiedAge) {
            // The current service id is not added here, so a lookup that returned no terms gives
            // an empty service code.
            val servicesId = terms.map { it.serviceId }.distinct().joinToString(",")
            // 최종 동의 화면 진입
            TermsOfServiceUI.openTermsActivity(
                activity = activity,
                serviceCode = servicesId,
                provider = null,
                type = null,
                disagreeTerms = sequences,
                callback = callback
            )
        } else {
            callback(result, emptyList())
        }
    }
}
