package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * ResultCallbackInvoker is a simple utility class that invokes a callback with a given result.
 */
class ResultCallbackInvoker(
    private val callback: ManageDevicesResultCallback,
    private val result: Result
) : () -> Unit {
    /**
     * Invokes the callback with the given result.
     */
    override fun invoke() {
        callback.invoke(result)
    }
}
