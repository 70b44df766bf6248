/*
 * When the fetch succeeded, marks every required term as agreed before forwarding the terms; on
 * failure the terms pass through unchanged.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsOfServiceFetchHandler(private val callback: (Result, List<TermsOfServiceData>) -> Unit) :
    (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, terms: List<TermsOfServiceData>) {
        if (result.isSuccessful) {
            // The terms are changed in place, so the same objects reach the callback already
            // flagged.
            terms.forEach { term ->
                if (term.isRequired) term.isAgreed = true
            }
        }
        callback.invoke(result, terms)
    }
}
