/*
 * Adapter with the same two-argument signature as its callback. Each call is packed into a
 * DeliverResultTask and run through ThreadHelper on the UI thread, so the callback receives the
 * result and map there.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class UiThreadResultForwarder(
    private val callback: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        ThreadHelper.runOnUiThread(DeliverResultTask(result, map, callback))
    }
}
