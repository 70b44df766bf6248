/*
 * Two-argument variant of the account handler; the map argument is never read.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class ManageAccountResultHandler2(private val fragment: ManageAccountFragment) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        // Unlike the one-argument handler, a plain success is dropped here. Only closeAllResult
        // closes and forwards, and a canceled result only logs view.settings.
        if (result == EmailUI.closeAllResult) {
            fragment.popBackStack()
            fragment.listener?.invoke(result)
        } else if (result.isCanceled) {
            fragment.addLogEvent("view.settings")
        }
    }
}
