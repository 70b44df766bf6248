/*
 * A deferred call that looks up EmailUI's callback listener only when invoked and passes it the
 * captured result and map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class EmailCallbackDispatcher(private val result: Result, private val map: Map<String, String>) : () -> Unit {
    override fun invoke() {
        EmailUI.callbackListener().invoke(result, map)
    }
}
