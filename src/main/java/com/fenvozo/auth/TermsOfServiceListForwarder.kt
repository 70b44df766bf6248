/*
 * On success, marks every required entry of the terms list as agreed, changing those items in
 * place, then forwards the result and the same list. On failure, the list is forwarded untouched.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class TermsOfServiceListForwarder(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : Function2<Result, List<TermsOfServiceData>, Unit> {

    override fun invoke(result: Result, termsList: List<TermsOfServiceData>) {
        if (result.isSuccessful) {
            for (terms in termsList) {
                if (terms.isRequired) {
                    terms.isAgreed = true
                }
            }
        }

        callback(result, termsList)
    }
}
