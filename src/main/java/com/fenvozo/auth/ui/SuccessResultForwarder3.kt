/*
 * Ignores the given index and always sends the success result to the wrapped callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultForwarder3(
    private val callback: ForwardSuccessResultCallback
): (Int) -> Unit {
    override fun invoke(index: Int) {
        callback.invoke(Result.successResult)
    }
}
