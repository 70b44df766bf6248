/*
 * Handles a manage-devices result. It adds an AuthUI log event when the fragment still has a
 * context, writes an INFO trace of the result, and then hands the result to the callback through
 * ThreadHelper.runOnUiThread, wrapped in ResultCallbackRunnable3.
 */
package com.fenvozo.auth.ui

import androidx.fragment.app.Fragment
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class ManageDevicesResultCallback(private val fragment: Fragment, private val callback: (Result) -> Unit) :
    Function1<Result, Unit> {
    override fun invoke(result: Result) {
        // The log event is skipped if the fragment is detached when the result arrives.
        fragment.context?.let { AuthUI.addLogEvent(it, "AuthUI.manageDevices", result) }
        Logger.trace(
            LogLevel.INFO,
            "AuthUI.manageDevices",
            logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject())
        )
        // The callback is queued only after both logging steps have run.
        ThreadHelper.runOnUiThread(ResultCallbackRunnable3(callback, result))
    }
}
