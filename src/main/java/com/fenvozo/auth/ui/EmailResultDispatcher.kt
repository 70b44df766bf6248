package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

/**
 * Hands the outcome of an email screen opened through AuthUIActivity to the listener EmailUI kept
 * for it, once.
 */
object EmailResultDispatcher : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        EmailUI.listener?.let {
            EmailUI.listener = null
            it.invoke(result, map)
        }
    }
}
