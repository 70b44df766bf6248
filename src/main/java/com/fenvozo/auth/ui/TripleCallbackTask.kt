/*
 * Captures a result, an optional flag and an optional message, and passes all three unchanged to
 * the callback when invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class TripleCallbackTask(private val callback: (Result, Boolean?, String?) -> Unit, private val result: Result, private val flag: Boolean?, private val message: String?) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, flag, message)
    }
}
