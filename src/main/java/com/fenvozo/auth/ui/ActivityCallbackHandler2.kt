package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ActivityCallbackHandler2(private val activity: AuthUIActivity) : (Result, List<Any>) -> Unit {
    override fun invoke(result: Result, termsOfServiceList: List<Any>) {
        // The terms result is handed to the activity, which delivers it and finishes.
        activity.setCallbackAndFinish(TermsOfServiceCallbackTask(result, termsOfServiceList))
    }
}
