/*
 * Adapts an ActivateAccountCallback to a plain result function, forwarding each result unchanged.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class ResultHandlerAdapter(private val handler: ActivateAccountCallback) : (Result) -> Unit {
    override fun invoke(result: Result) {
        handler.invoke(result)
    }
}
