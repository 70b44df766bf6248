/*
 * Handles the outcome of TermsOfServiceUI.agreeForRegister when an Activity is available. It adds
 * a non-custom LogEvent through Log.add, with the result as parameters. It then writes an INFO
 * trace that also lists the sequence values of the returned terms. Only after both does it
 * schedule TermsListResultTask, handing listener the result and the same list.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

/**
 * Logs the result of the terms agreement for registration and passes it to [listener] on the UI thread.
 */
class TermsOfServiceRegisterCallback(
    private val activity: Activity,
    private val listener: (Result, List<TermsOfServiceData>) -> Unit,
) : Function2<Result, List<TermsOfServiceData>, Unit> {

    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        // Log.add is given the application context, not the Activity itself.
        val context = activity.applicationContext
        val actionParam = JSONObject()
        // The event parameters hold only the result under the key result; the terms list appears
        // only in the trace.
        putIgnoreException(actionParam, "result", result.toJSONObject())
        Log.add(
            context,
            LogEvent(
                name = "TermsOfServiceUI.agreeForRegister",
                parameters = actionParam,
                isCustomAction = false,
            ),
        )
        Logger.trace(
            LogLevel.INFO,
            TermsOfServiceUI.tag + ".agreeForRegister",
            logTagList(LogTag.CALLBACK),
            mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(termsOfServiceList),
            ),
        )
        // The listener gets the same list object whose sequences were traced above.
        ThreadHelper.runOnUiThread(TermsListResultTask(listener, result, termsOfServiceList))
    }
}
