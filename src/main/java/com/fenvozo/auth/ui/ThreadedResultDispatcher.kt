/*
 * Wraps a result listener so that each call is handed to ThreadHelper.runOnUiThread and reaches
 * the listener through a ListenerInvokeTask.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class ThreadedResultDispatcher(private val listener: (Result, Map<String, String>) -> Unit) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, result_data: Map<String, String>) {
        ThreadHelper.runOnUiThread(ListenerInvokeTask(result, result_data, listener))
    }
}
