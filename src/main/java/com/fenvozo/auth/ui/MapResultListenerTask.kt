/*
 * Holds a result, a string map and a listener, and calls the listener with both values when
 * invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class MapResultListenerTask(private val result: Result, private val map: Map<String, String>, private val listener: (Result, Map<String, String>) -> Unit) : () -> Unit {
    override fun invoke() {
        listener.invoke(result, map)
    }
}
