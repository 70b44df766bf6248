package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

/**
 * Dispatches a result and a map to the UI thread.
 *
 * @param listener The listener to be invoked on the UI thread.
 */
class ResultUiDispatcher(
    private val listener: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit {

    /**
     * Invokes the listener with the result and map on the UI thread.
     *
     * @param result The result to be sent to the UI thread.
     * @param map The map to be sent to the UI thread.
     */
    override fun invoke(result: Result, map: Map<String, String>) {
        ThreadHelper.runOnUiThread(ResultCallbackRunner(result, map, listener))
    }
}
