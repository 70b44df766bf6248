/*
 * Ignores the incoming result and passes EmailUI.closeAllResult to the wrapped callback, reading
 * that value on each call.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class CloseAllEmailForwarder(private val callback: (Result) -> Unit) :
    (Result) -> Unit {
    override fun invoke(result: Result) {
        val replacement = EmailUI.closeAllResult
        callback(replacement)
    }
}
