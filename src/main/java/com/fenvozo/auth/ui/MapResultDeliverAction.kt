/*
 * Holds a result and its provider-code map so the listener can be called with both later as a
 * no-argument task.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class MapResultDeliverAction(
    private val result: Result,
    private val providerCode: Map<String, String>,
    private val listener: (Result, Map<String, String>) -> Unit
) : () -> Unit {

    override fun invoke() {
        listener.invoke(result, providerCode)
    }
}
