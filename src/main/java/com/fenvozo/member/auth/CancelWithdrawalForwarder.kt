/*
 * Adapts a CancelWithdrawalCallback to a plain result function by passing each result straight to
 * it.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class CancelWithdrawalForwarder(
    private val handler: CancelWithdrawalCallback
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        handler.invoke(result)
    }
}
