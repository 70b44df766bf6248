/*
 * Reports the shared config-error Result to the listener with an empty map.
 */
package com.fenvozo.auth.line

import com.fenvozo.base.result.Result

internal class LineConfigErrorTask(private val listener: (Result, Map<String, String>) -> Unit) : () -> Unit {
    override fun invoke() {
        listener(LineProvider.lineConfigErrorResult, emptyMap())
    }
}
