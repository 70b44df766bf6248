package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * This class is used to handle the result of a new login request.
 *
 * @param newLoginFragment The new login fragment.
 * @param invokeResult A callback that is invoked with the result of the new login request.
 */
internal class NewLoginResultHandler(
    private val newLoginFragment: NewLoginFragment,
    private val invokeResult: (Result) -> Unit
) : (Result) -> Unit {

    /**
     * This method is called when the new login request is complete.
     *
     * @param result The result of the new login request.
     */
    override fun invoke(result: Result) {
        newLoginFragment.setProgressVisibility(View.GONE)
        if (result.isSuccessful) {
            // The login request was successful.
            invokeResult.invoke(Result.successResult)
        } else if (result.errorCode == 406710) {
            // Let the user decide whether to cancel the game withdrawal.
            OperationUI.handleResult(
                newLoginFragment,
                result,
                NewLoginCancelWithdrawHandler(
                    newLoginFragment,
                    invokeResult
                )
            )
        } else {
            // The login request failed.
            Auth.logout(newLoginFragment.attachedContext)
            invokeResult.invoke(EmailUI.closeAllResult)
        }
    }
}
