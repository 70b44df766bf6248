/*
 * Singleton result callback that accepts any result and does nothing.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object DiscardResultConsumer2 : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
