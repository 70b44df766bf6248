/*
 * Binds a listener to its result and map so the call can be handed to ThreadHelper.runOnUiThread
 * as a no-argument function.
 */
package com.fenvozo.auth.apple

import com.fenvozo.base.result.Result

internal class ResultDispatchCallback(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val map: Map<String, String>
) : () -> Unit {

    override fun invoke() = listener(result, map)
}
