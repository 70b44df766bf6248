/*
 * Handles the outcome of a terms-of-service agreement. It logs an event while the fragment still
 * has a context, traces the result with the terms sequence list, and then passes result and list
 * to the callback through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import androidx.fragment.app.Fragment

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class TermsAgreementHandler(
    private val fragment: Fragment,
    private val provider: Provider,
    private val callback: Function2<Result, List<TermsOfServiceData>, Unit>
) : Function2<Result, List<TermsOfServiceData>, Unit> {

    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        // context is null if the fragment is no longer attached.
        val context = fragment.context
        // A detached fragment only skips the event log; tracing and callback delivery still take
        // place.
        if (context != null) {
            TermsOfServiceUI.addLogEvent(context, "TermsOfServiceUI.agreeForRegisterGame", result, provider)
        }

        Logger.trace(LogLevel.INFO, "${TermsOfServiceUI.tag}.agreeForRegisterGame", logTagList(LogTag.CALLBACK), mapOf(
            "result" to result.toJSONObject(),
            "terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(list)
        ))

        // Delivery is queued only after both logs, and the unchanged result and list are handed
        // on.
        ThreadHelper.runOnUiThread(ResultListDispatchAction(callback, result, list))
    }
}
