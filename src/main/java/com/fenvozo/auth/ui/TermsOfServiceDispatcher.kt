package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.result.Result

object TermsOfServiceDispatcher : (Result, List<TermsOfService>) -> Unit {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfService>) {
        TermsOfServiceUI.callback?.let {
            // Cleared before invoking so each stored callback fires at most once.
            TermsOfServiceUI.callback = null
            it.invoke(result, termsOfServiceList)
        }
    }
}
