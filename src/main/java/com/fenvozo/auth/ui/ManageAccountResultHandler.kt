/*
 * One-argument counterpart of ManageAccountEventHandler for the manage account screen. Success
 * logs the view and reapplies configuration, close-all pops the screen and forwards the result,
 * and cancel only logs the view.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

class ManageAccountResultHandler(
    val fragment: ManageAccountFragment
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val result = p0 as Result
        // Success is checked before close-all, so a close-all result that also reports success
        // would reapply configuration instead of closing.
        if (result.isSuccessful) {
            fragment.addLogEvent("view.settings")
            fragment.applyConfiguration(null)
        } else if (result == EmailUI.closeAllResult) {
            fragment.popBackStack()
            fragment.listener?.invoke(result)
        } else {
            if (result.isCanceled) {
                fragment.addLogEvent("view.settings")
            }
            return
        }
    }
}
