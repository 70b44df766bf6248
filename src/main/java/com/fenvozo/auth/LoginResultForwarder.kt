/*
 * Adapts a RefreshResultHandler to a one-argument function, forwarding each result unchanged.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class LoginResultForwarder constructor(
    private val callback: RefreshResultHandler
) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
