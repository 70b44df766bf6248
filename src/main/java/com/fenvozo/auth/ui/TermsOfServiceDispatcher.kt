/*
 * Delivers a terms-of-service result to the callback stored on TermsOfServiceUI, and does nothing
 * when none is stored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.result.Result

object TermsOfServiceDispatcher : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        TermsOfServiceUI.callback?.let {
            // Cleared before invoking, so a repeat dispatch finds null and is dropped.
            TermsOfServiceUI.callback = null
            it.invoke(result, termsOfServiceList)
        }
    }
}
