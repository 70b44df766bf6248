package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

/**
 * Shared singleton usable wherever a (Result) -> Unit is expected; does nothing while no listener
 * is set.
 */
object CallbackFunction : (Result) -> Unit {
    override fun invoke(result: Result) {
        // The listener is cleared before it is called so that it fires only once.
        Google.handleVoidedPurchasesListener?.apply {
            Google.handleVoidedPurchasesListener = null
            this.invoke(result)
        }
    }
}
