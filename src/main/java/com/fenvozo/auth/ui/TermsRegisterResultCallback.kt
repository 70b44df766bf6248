/*
 * Receives the outcome of agreeing to terms during registration. It writes the outcome to the
 * event log and the trace log, then delivers the result and terms list to the listener on the UI
 * thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.content.Context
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

internal class TermsRegisterResultCallback(
    val context: Context,
    val listener: (Result, List<TermsOfServiceData>) -> Unit
) : (Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?) {
        val result =  p0 as Result
        @Suppress("UNCHECKED_CAST")
        val seqList = p1 as List<TermsOfServiceData>
        // The event log payload holds only the result. The terms list appears only in the trace
        // entry, as the sequence list from TermsOfServiceUI.getTermsSeqList.
        val p = JSONObject()
        p.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent("TermsOfServiceUI.agreeForRegister", null, null, null, p, null, false))
        Logger.trace(LogLevel.INFO, "${TermsOfServiceUI.tag}.agreeForRegister",
            logTagList(LogTag.CALLBACK), mapOf(
                "result" to result.toJSONObject(),
                "terms_of_service_list" to TermsOfServiceUI.getTermsSeqList(seqList)
            ))
        // Both log calls finish on the calling thread before delivery is posted, so the listener
        // always runs after logging.
        ThreadHelper.runOnUiThread(
            TermsListResultTask(
                listener,
                result,
                seqList
            )
        )
    }
}
