/*
 * Passes a terms-of-service result and its list, unchanged and in the same argument order, to the
 * wrapped listener.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

class TermsListForwarder(private val listener: (Result, List<TermsOfServiceData>) -> Unit) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(termsOfServiceResult: Result, termsOfServiceList: List<TermsOfServiceData>) {
        listener.invoke(termsOfServiceResult, termsOfServiceList)
    }
}
