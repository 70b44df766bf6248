/*
 * Receives the outcome of the terms-of-service agreement step. It records an analytics event and
 * an INFO trace holding the result's JSON and the sequence list of the given terms. It then passes
 * the same result and list on to the caller's callback. The logging runs on whatever thread calls
 * `invoke`, while the callback is handed to the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class AgreeTermsHandler(
    private val activity: Activity,
    private val provider: Provider,
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : Function2<Result, List<TermsOfServiceData>, Unit> {

    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        TermsOfServiceUI.addLogEvent(
            activity.applicationContext,
            "TermsOfServiceUI.agreeForRegister",
            result,
            provider
        )
        Logger.trace(
            LogLevel.INFO, "${TermsOfServiceUI.tag}.agreeForRegister",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(list)
            )
        )
        // The callback, result and list are wrapped in `DeferredResultAction` so that
        // `runOnUiThread` can run them later. The callback therefore does not run inside this call
        // stack.
        ThreadHelper.runOnUiThread(DeferredResultAction(callback, result, list))
    }
}
