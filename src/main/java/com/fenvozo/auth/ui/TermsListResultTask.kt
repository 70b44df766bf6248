/*
 * Deferred task that hands a result and its terms list to the listener, as when
 * TermsRegisterResultCallback posts it to the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

class TermsListResultTask(
    val listener: (Result, List<TermsOfServiceData>) -> Unit,
    val result: Result, val termsList: List<TermsOfServiceData>
) : () -> Unit {
    override fun invoke() {
        listener.invoke(result, termsList)
    }
}
