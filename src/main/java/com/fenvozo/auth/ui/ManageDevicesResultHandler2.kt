package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

/**
 * ManageDevicesResultHandler is a callback that handles the result of a manage devices operation.
 *
 * @param callback The callback to be invoked with the result of the operation.
 */
class ManageDevicesResultHandler2(
    private val callback: (Result) -> Unit
) : (Result) -> Unit {
    /**
     * Called when the manage devices operation is complete.
     *
     * @param result The result of the operation.
     */
    override fun invoke(result: Result) {
        // Log the result of the operation.
        Logger.trace(name = "AuthUI.manageDevices", data = mapOf(
            "result" to result.toJSONObject()))

        // Invoke the callback on the UI thread.
        ThreadHelper.runOnUiThread(ResultDispatchRunnable(callback, result))
    }
}
