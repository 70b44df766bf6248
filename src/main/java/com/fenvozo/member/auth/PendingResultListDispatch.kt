/*
 * Has the same capture-and-call shape as PendingResultListCall; TermsOfServiceGameRegisterCallback
 * hands it to ThreadHelper.runOnUiThread to deliver the Result and terms list.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class PendingResultListDispatch(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit,
    private val result: Result,
    private val termsOfServiceList: List<TermsOfServiceData>
) : (() -> Unit) {

    override fun invoke() {
        callback(result, termsOfServiceList)
    }
}
