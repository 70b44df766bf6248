/*
 * Closes the sanction fragment through onBackPressed only when the result equals
 * EmailUI.closeAllResult; all other results and the data string are ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.SanctionFragment
import com.fenvozo.base.result.Result

internal class SanctionCloseAllHandler(private val fragment: SanctionFragment) : (Result, String?) -> Unit {
    override fun invoke(result: Result, data: String?) {
        when (result) {
            EmailUI.closeAllResult -> fragment.onBackPressed()
        }
    }
}
