/*
 * Handles the result of a withdraw request on WithdrawFragment. Progress is hidden, a detached
 * fragment only logs, and a failure goes to OperationUI with a no-op consumer. On success, the
 * withdraw screen is replaced by a WithdrawCompletedFragment. That fragment's listener later pops
 * the withdraw fragment and reports to its listener.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class WithdrawFlowResultHandler(
    private val fragment: WithdrawFragment
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        fragment.updateProgress(View.GONE)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.doWithdraw", logTagList("isFragmentNotAdded"))
        } else if (!result.isSuccessful) {
            OperationUI.handleResult(fragment, result, NoOpResultConsumer2)
        } else {
            val withdrawCompletedFragment = WithdrawCompletedFragment()

            // The listener is set before the transaction, so it is already in place when the
            // completed screen reports.
            withdrawCompletedFragment.listener = WithdrawCompletedListener(fragment)

            // The removal and the add happen in one transaction that goes on the back stack, so
            // going back reverses both together.
            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .add(R.id.frame, withdrawCompletedFragment, "WithdrawCompletedFragment")
                .addToBackStack(null)
                .commit()
        }
    }
}
