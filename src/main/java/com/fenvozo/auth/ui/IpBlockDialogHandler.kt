/*
 * Reacts to the IP-block dialog's button choice and eventually reports Result.successResult to
 * callback. Any value other than the customer-service button takes the confirm branch and reports
 * at once. The customer-service branch first opens a web view at the tag URL.
 */
package com.fenvozo.auth.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class IpBlockDialogHandler(
	private val context: Context,
	private val fragmentManager: FragmentManager,
	private val tag: String,
	private val callback: SuccessResultForwarder5
) : (Int) -> Unit {
	override fun invoke(type: Int) {
		// 3 is the dialog's customer-service button
		if (type == 3) {
			OperationUI.addLogEvent(context, "click.signin.noti.ipblock.cs")
			// SuccessForwarder turns whatever the web view reports into success, so callback runs
			// only once that listener fires.
			AuthUI.startWebView(fragmentManager, transactionId = "", url = tag, listener = SuccessForwarder(callback))
		}
		else {
			OperationUI.addLogEvent(context, "click.signin.noti.ipblock.confirm")
			callback.invoke(Result.successResult)
		}
	}
}
