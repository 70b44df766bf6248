package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

/** Logs the result of `AuthUI.manageDevices` and passes it to [listener] on the UI thread. */
class ManageDevicesResultHandler(
    private val listener: (Result) -> Unit,
) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        // Only a trace is written here. No event log is sent for this result.
        Logger.trace(
            name = "AuthUI.manageDevices",
            data = mapOf("result" to result.toJSONObject()),
        )
        // The listener always runs on the UI thread.
        ThreadHelper.runOnUiThread(ResultDeliverAction(listener, result))
    }
}
