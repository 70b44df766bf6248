/*
 * Holds a callback and a fixed Result so that the call can be posted as a task, as
 * PurchaseResultHandler does on the UI thread.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

internal class PurchaseResultDelivery(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {

    override fun invoke() = callback(result)
}
