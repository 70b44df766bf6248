/*
 * Holds a result, a map and a listener for a later call; ThreadedResultDispatcher posts it to the
 * UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ListenerInvokeTask(private val result: Result, private val map: Map<String, String>, private val listener: (Result, Map<String, String>) -> Unit) : () -> Unit {
    override fun invoke() {
        listener.invoke(result, map)
    }
}
