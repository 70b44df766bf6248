/*
 * Wraps a result-and-map callback so that every call is re-posted to the UI thread through
 * MapResultRunnable rather than run on the caller's thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class MapUiDispatcher(
    private val callback: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit
{
    override fun invoke(result: Result, data: Map<String, String>) {
        ThreadHelper.runOnUiThread(MapResultRunnable(result, data, callback))
    }
}
