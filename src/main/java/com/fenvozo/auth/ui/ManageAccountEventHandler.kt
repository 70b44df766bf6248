/*
 * Handles a two-argument result callback for the manage account screen and ignores the second
 * argument. Close-all pops the screen and forwards the result, success logs the view and reapplies
 * configuration, and cancel only logs the view.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class ManageAccountEventHandler(
    val fragment: ManageAccountFragment
) : (Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?) {
        val result = p0 as Result
        // Close-all is checked before isSuccessful, so it takes this branch whatever its success
        // flag is.
        if (result == EmailUI.closeAllResult) {
            fragment.popBackStack()
            fragment.listener?.invoke(result)
        } else if (result.isSuccessful) {
            fragment.addLogEvent("view.settings")
            fragment.applyConfiguration(null)
        } else {
            // Failures other than cancel change nothing and log nothing.
            if (result.isCanceled) {
                fragment.addLogEvent("view.settings")
            }
            return
        }
    }
}
