/*
 * Captures a callback with its Result and terms list and calls it later with no arguments;
 * TermsOfServiceRegisterCallback hands it to ThreadHelper.runOnUiThread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

internal class PendingResultListCall(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit,
    private val result: Result,
    private val termsOfServiceList: List<TermsOfServiceData>
) : (() -> Unit) {

    override fun invoke() {
        callback(result, termsOfServiceList)
    }
}
