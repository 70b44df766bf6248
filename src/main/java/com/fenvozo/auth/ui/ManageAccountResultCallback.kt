/*
 * Closes the account screen and forwards success or the close-all result. A cancel only logs
 * "view.settings"; any other failure is ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class ManageAccountResultCallback(
	private val fragment: ManageAccountFragment
) : (Result) -> Unit {
	override fun invoke(result: Result) {
		if (result.isSuccessful || result == EmailUI.closeAllResult) {
			fragment.popBackStack()
			fragment.listener?.invoke(result)
		} else if (result.isCanceled) {
			fragment.addLogEvent("view.settings")
		}
	}
}
