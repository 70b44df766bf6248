/*
 * Runs after a terms-of-service agreement for game registration. It records an event log through
 * the application context and an INFO trace holding the result and the terms' sequence list, both
 * on the calling thread. It then posts the callback, with the same result and list, to the UI
 * thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.result.Result

internal class TermsAgreementAction(
    private val activity: Activity,
    private val provider: Provider,
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : Function2<Result, List<TermsOfServiceData>, Unit> {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {

        TermsOfServiceUI.addLogEvent(
            activity.applicationContext,
            "TermsOfServiceUI.agreeForRegisterGame",
            result,
            provider
        )

        Logger.trace(
            LogLevel.INFO,
            "${TermsOfServiceUI.tag}.agreeForRegisterGame",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(termsOfServiceList)
            )
        )

        // Only the callback moves to the UI thread; the list it gets is the same reference that
        // was logged, in the same order.
        ThreadHelper.runOnUiThread(
            ResultListInvoker2(
                callback,
                result,
                termsOfServiceList
            )
        )
    }
}
