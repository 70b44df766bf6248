/*
 * Receives a terms-of-service result and list, wraps both unchanged in a
 * TermsOfServiceCallbackTask, and passes that task to the activity's setCallbackAndFinish.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

internal class ActivityCallbackHandler2(private val activity: AuthUIActivity) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        activity.setCallbackAndFinish(TermsOfServiceCallbackTask(result, termsOfServiceList))
    }
}
