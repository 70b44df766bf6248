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

/**
 * Logs the result of the terms agreement for registration with [provider] and passes it to [listener] on the UI thread.
 */
class TermsOfServiceFragmentCallback(
    private val fragment: Fragment,
    private val provider: Provider?,
    private val listener: (Result, List<TermsOfServiceData>) -> Unit,
) : Function2<Result, List<TermsOfServiceData>, Unit> {
    /**
     * The log event is skipped if the fragment is detached when the result arrives. provider may
     * be null.
     */
    override fun invoke(result: Result, terms: List<TermsOfServiceData>) {
        fragment.context?.let { TermsOfServiceUI.addLogEvent(it, "TermsOfServiceUI.agreeForRegister", result, provider) }
        Logger.trace(
            LogLevel.INFO,
            TermsOfServiceUI.tag + ".agreeForRegister",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(terms),
            ),
        )
        // The listener always runs on the UI thread, after both logs.
        ThreadHelper.runOnUiThread(TermsOfServiceResultRunnable(listener, result, terms))
    }
}
