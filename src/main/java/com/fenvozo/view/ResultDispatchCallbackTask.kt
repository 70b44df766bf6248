/*
 * Captures a callback with its result and user info so the call can run later as a no-argument
 * task.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

class ResultDispatchCallbackTask(
    private val callback: (result: Result, userInfo: Map<String, String>) -> Unit,
    private val result: Result,
    private val userInfo: Map<String, String>
) : () -> Unit {

    override fun invoke() {
        callback(result, userInfo)
    }
}
