/*
 * Handles a VTCO login result after hiding progress; success reports Result.successResult. Error
 * 406710 goes through an OperationUI prompt: confirming runs handlePostCancelGameWithdraw, while
 * closing logs the user out and forwards the prompt's result. Any other error logs the user out
 * and reports EmailUI.closeAllResult.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class VtcoLoginResultHandlerTwo(
    private val fragment: VTCOLoginFragment,
    private val callback: (Result) -> Unit,
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        fragment.setProgressVisibility(View.GONE)

        if (result.isSuccessful) {
            callback.invoke(Result.successResult)
        } else {
            when (result.errorCode) {
                // the user is asked whether to cancel the pending game withdrawal
                406710 -> {
                    OperationUI.handleResult(fragment, result) {
                        if (it.isSuccessful) {
                            fragment.logEvent("click.signin.normal.cancel.game.withdraw.confirm", null)

                            // When the cancel step fails, the user is logged out. For any code
                            // other than 70819, the message is replaced with the localized
                            // stove_auth_ui_authsign_40000 string; code 70819 keeps its own
                            // message.
                            fragment.handlePostCancelGameWithdraw { cancelResult: Result ->
                                var result = cancelResult

                                if (result.isSuccessful) {
                                    callback.invoke(Result.successResult)
                                } else {
                                    Auth.logout(fragment.attachedContext)

                                    if (result.errorCode != 70819) {
                                        val activity = fragment.requireActivity()

                                        val message = Utils.getString(activity, "stove_auth_ui_authsign_40000")

                                        // A local var shadows the outer result, so copy can swap
                                        // the message without touching the original.
                                        result = result.copy(errorMessage = message)
                                    }

                                    // The error is shown first, and CloseAllEmailForwarder wraps
                                    // the callback as the follow-up.
                                    OperationUI.handleResult(fragment, result, CloseAllEmailForwarder(callback))
                                }
                            }
                        } else {
                            fragment.logEvent("click.signin.normal.cancel.game.withdraw.close", null)

                            Auth.logout(fragment.attachedContext)

                            // The prompt's own result is forwarded here, not Result.successResult
                            // or closeAllResult.
                            callback.invoke(it)
                        }
                    }
                }

                else -> {
                    Auth.logout(fragment.attachedContext)

                    // Error codes other than 406710 end here: logout, then the close-all result.
                    callback.invoke(EmailUI.closeAllResult)
                }
            }
        }
    }
}
