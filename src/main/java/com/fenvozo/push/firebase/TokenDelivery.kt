/*
 * Captures a result and token so the listener call can be posted as a task, as onto the UI thread.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result

class TokenDelivery(
    private val listener: (Result, String?) -> Unit,
    private val result: Result,
    private val token: String?,
) : Function0<Unit> {

    override fun invoke() {
        listener(result, token)
    }
}
