/*
 * Captures a result and user info so a listener can later run as a no-argument action.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

class ListenerCallback(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val userInfo: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        listener(result, userInfo)
    }
}
