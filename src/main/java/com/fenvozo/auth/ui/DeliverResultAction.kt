/*
 * Binds a result to its listener as a no-argument task for later posting.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class DeliverResultAction(
    private val listener: (Result) -> Unit,
    private val result: Result
) : () -> Unit {

    override fun invoke() {
        listener(result)
    }
}
