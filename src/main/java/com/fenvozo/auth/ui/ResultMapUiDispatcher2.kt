/*
 * Re-posts each result and map to the UI thread, where a ResultMapInvoker4 passes them to the
 * wrapped listener.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class ResultMapUiDispatcher2(private val listener: (result: Result, map: Map<String, String>) -> Unit) :
        (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        ThreadHelper.runOnUiThread(ResultMapInvoker4(result, map, listener))
    }
}
