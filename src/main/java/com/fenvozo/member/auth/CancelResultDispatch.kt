/*
 * Binds a callback to one result as a no-argument task that runs it later.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class CancelResultDispatch(private val callback: (Result) -> Unit, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
