/*
 * Calls a result callback with the shared success result when run as a task.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

class NotifySuccessResult(private val callback: (Result) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(Result.successResult)
    }
}
