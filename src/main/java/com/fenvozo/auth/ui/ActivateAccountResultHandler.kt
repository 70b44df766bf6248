/*
 * Turns a confirm dialog's integer choice into an action. A value of 1 reads the member number and
 * token out of the stored result and starts account activation with a callback that reports back
 * through `callback`. Any other value reports a canceled result.
 */
package com.fenvozo.auth.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class ActivateAccountResultHandler(
    private val result: Result,
    private val context: Context,
    private val callback: SuccessResultCallback,
    private val manager: FragmentManager
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Only exactly 1 confirms; 0, -1 or any other value takes the cancel branch.
        if (value == 1) {
            val (memberNumber, token) = OperationUI.getMemberNumberAndToken(result)
            Auth.activateAccount(
                context,
                memberNumber,
                token,
                ActiveAccountResultCallback(callback, context, manager)
            )
        } else {
            // Cancel
            callback.invoke(Result.canceledResult)
        }
    }
}
