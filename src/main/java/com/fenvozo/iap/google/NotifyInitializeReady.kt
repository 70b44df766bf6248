/*
 * Reports a successful initialize by handing Result.successResult to the stored handler when
 * invoked.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

/**
 * Completes initialize with success.
 */
class NotifyInitializeReady(private val handler: HandleInitializeResult) : () -> Unit {
    override fun invoke() {
        handler.invoke(Result.successResult)
    }
}
