package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * The withdrawn-account alert (44002) has a single button; closing it goes on with success.
 */
internal class WithdrawCloseHandler(
    private val context: Context,
    private val callback: SuccessNotifier
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        OperationUI.addLogEvent(context, "click.signin.noti.withdraw.confirm")
        callback(Result.successResult)
    }
}
