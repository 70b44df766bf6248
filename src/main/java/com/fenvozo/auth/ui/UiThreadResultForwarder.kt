package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class UiThreadResultForwarder(
    private val callback: (Result, Map<*, *>) -> Unit
) : (Result, Map<*, *>) -> Unit {
    override fun invoke(result: Result, map: Map<*, *>) {
        // Posts through runOnUiThread, so callers may invoke this from any thread.
        ThreadHelper.runOnUiThread(DeliverResultTask(result, map, callback))
    }
}
