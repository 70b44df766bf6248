package com.fenvozo.auth.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * The withdraw-requested alert (44001). Its confirm button cancels the withdrawal with the token the
 * server sent along; a failure is shown before the flow goes on. Close reports canceled.
 */
internal class WithdrawConfirmHandler(
    private val context: Context,
    private val result: Result,
    private val fragmentManager: FragmentManager,
    private val callback: SuccessForwarder2
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which == AlertFragment.Positive) {
            OperationUI.addLogEvent(context, "click.signin.noti.withdraw.cancel")
            Auth.cancelWithdrawal(context, result.userInfo?.get("access_token") ?: "") { cancelResult ->
                if (cancelResult.isSuccessful) {
                    ResultForwarder3(callback).invoke(cancelResult)
                } else {
                    OperationUI.showError(context, fragmentManager, cancelResult, callback)
                }
            }
        } else {
            OperationUI.addLogEvent(context, "click.signin.noti.withdraw.close")
            callback(Result.canceledResult)
        }
    }
}
