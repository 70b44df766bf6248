/*
 * Captures a callback and a result so delivery can run later as a no-argument action.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultDeliveryAction(
    private val callback: (Result) -> Unit,
    private val result: Result
) : Function0<Unit> {

    override fun invoke() {
        callback(result)
    }
}
