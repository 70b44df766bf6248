package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

/**
 * Callback that re-dispatches a result and its map to the UI thread.
 */
internal class ResultWithMapUiDispatcher(
    private val listener: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        ThreadHelper.runOnUiThread(DeferredResultMapRunnable(result, map, listener))
    }
}
