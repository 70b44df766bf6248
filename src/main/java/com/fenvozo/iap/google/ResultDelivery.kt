/*
 * Holds a callback and a Result and calls the callback with it when run, so that
 * StartPurchaseResultHandler can post delivery to the UI thread.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

internal class ResultDelivery(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit {

    override fun invoke() = callback(result)
}
