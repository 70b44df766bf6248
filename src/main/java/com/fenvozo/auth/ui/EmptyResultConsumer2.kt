/*
 * A shared, stateless callback that accepts a Result and discards it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object EmptyResultConsumer2 : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
