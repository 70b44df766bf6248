/*
 * Takes the voided-purchase result and runs a JsonArrayResultTask on the UI thread so that the
 * callback receives it there.
 */
package com.fenvozo.iap.internal

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import org.json.JSONArray

class ResultVoidedHandler(private val callback: (Result, JSONArray) -> Unit) : (Result, JSONArray) -> Unit {
    override fun invoke(result: Result, voidedPurchases: JSONArray) {
        ThreadHelper.runOnUiThread(JsonArrayResultTask(callback, result, voidedPurchases))
    }
}
