/*
 * Holds a result and map until invoked, then passes both to the listener that
 * EmailUI.callbackListener() returns at that moment.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class CallbackListenerInvoker(private val result: Result,
                              private val map: Map<String, String>) : () -> Unit {
    override fun invoke() {
        EmailUI.callbackListener().invoke(result, map)
    }
}
