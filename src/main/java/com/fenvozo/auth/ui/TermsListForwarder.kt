package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class TermsListForwarder(private val listener: (Result, List<TermsOfService>) -> Unit) : (Result, List<TermsOfService>) -> Unit {
    override fun invoke(termsOfServiceResult: Result, termsOfServiceList: List<TermsOfService>) {
        // Passes both arguments straight through to the wrapped listener.
        listener.invoke(termsOfServiceResult, termsOfServiceList)
    }
}
