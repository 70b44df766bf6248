/*
 * An object-level no-op consumer: invoke receives a Result and returns without using it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object NoOpResultConsumer2 : (Result) -> Unit {
    override fun invoke(value: Result) {}
}
