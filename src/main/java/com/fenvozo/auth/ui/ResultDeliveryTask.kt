/*
 * Bundles a callback and a result into a no-argument task; FindPasswordResultHandler posts it to
 * the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultDeliveryTask(private val callback: (Result) -> Unit, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
