/*
 * Deferred call that replays a stored result, optional flag and optional string into the
 * email-verified handler when it runs.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultTripleInvoker(private val handler: EmailVerifiedHandler,
                          private val result: Result,
                          private val success: Boolean?,
                          private val string: String?) : () -> Unit {
    override fun invoke() {
        handler.invoke(result, success, string)
    }
}
