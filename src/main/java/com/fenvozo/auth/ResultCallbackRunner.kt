/*
 * Binds a result to a callback so the call can be posted later as a no-argument task.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class ResultCallbackRunner(private val callback: (Result) -> Unit, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
