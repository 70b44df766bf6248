/*
 * Forwards successful results straight to the handler. For a failed result, it first shows an
 * error through OperationUI and forwards the result to the handler afterwards, wrapped in
 * ResultForwardingCallback.
 */
package com.fenvozo.auth.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class ActiveAccountResultCallback(
	private val resultHandler: SuccessResultCallback,
	private val context: Context, private val fragmentManager: FragmentManager
) : (Result) -> Unit {
	override fun invoke(result: Result) {
		if (result.isSuccessful) {
			resultHandler.invoke(result)
		} else {
			OperationUI.showError(
				context, fragmentManager, result,
				ResultForwardingCallback(resultHandler)
			)
		}
	}
}
