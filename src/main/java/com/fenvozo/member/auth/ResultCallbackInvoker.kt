/*
 * Binds a terms-of-service callback to its result and list, so it can be run later as a
 * no-argument function.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

class ResultCallbackInvoker(private val callback: (Result, List<TermsOfServiceData>) -> Unit, private val result: Result, private val list: List<TermsOfServiceData>) : (() -> Unit) {
    override fun invoke() {
        callback(result, list)
    }
}
