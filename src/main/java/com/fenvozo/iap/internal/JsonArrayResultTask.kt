/*
 * Defers a callback with a fixed result and JSON array, so it can be handed to a runner that
 * expects a no-argument function.
 */
package com.fenvozo.iap.internal

import com.fenvozo.base.result.Result
import org.json.JSONArray

internal class JsonArrayResultTask(private val callback: Function2<Result, JSONArray, Unit>,
                                   private val result: Result,
                                   private val jsonArray: JSONArray) : () -> Unit {
    override fun invoke() {
        this.callback.invoke(result, jsonArray)
    }
}
