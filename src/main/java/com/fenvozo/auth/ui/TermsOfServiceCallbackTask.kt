/*
 * Captures a result and a terms-of-service list so that TermsOfServiceUI.callbackFun can be called
 * with them later as a no-argument task, such as one run on the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.result.Result

class TermsOfServiceCallbackTask(
    private val result: Result,
    private val list: List<TermsOfServiceData>
) : () -> Unit {
    override fun invoke() {
        TermsOfServiceUI.callbackFun(result, list)
    }
}
