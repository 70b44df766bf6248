/*
 * Binds a voided-purchases callback to its result and JSON array, so the call can be queued as a
 * no-argument task for ThreadHelper.runOnUiThread.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result
import org.json.JSONArray

class InvokeVoidedPurchasesCallback(
    private val callback: (Result, JSONArray) -> Unit,
    private val result: Result,
    private val array: JSONArray
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, array)
    }
}
