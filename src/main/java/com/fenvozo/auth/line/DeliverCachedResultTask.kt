/*
 * When run, reports success to the listener with the provider's map as read at that moment.
 */
package com.fenvozo.auth.line

import com.fenvozo.base.result.Result

internal class DeliverCachedResultTask(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val provider: LineProvider
) : () -> Unit {
    override fun invoke() {
        listener(Result.successResult, provider.map)
    }
}
