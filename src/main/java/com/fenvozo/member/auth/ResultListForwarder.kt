/*
 * Passes each Result and terms list straight to the wrapped callback;
 * TermsOfServiceRegisterFetcher gives it to Gateway.getForRegister as the listener.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class ResultListForwarder(
    private val callback: (result: Result, list: List<TermsOfServiceData>) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        callback(result, list)
    }
}
