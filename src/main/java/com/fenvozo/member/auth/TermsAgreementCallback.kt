package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class TermsAgreementCallback(private val callback: (Result, MutableList<TermsOfServiceData>) -> Unit) :
    (Result, MutableList<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, terms: MutableList<TermsOfServiceData>) {
        // On success, required terms are marked agreed in place; optional terms keep their state.
        if (result.isSuccessful) {
            terms.forEach { term ->
                if (term.isRequired) term.setAgreed(true)
            }
        }
        // The same, possibly modified, list is passed on.
        callback.invoke(result, terms)
    }
}
