package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Discards every result and keeps no state.
 */
object EmptyResultConsumer : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
