package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result

/**
 * Handles the result of the dialog to confirm the cancellation of the game withdrawal.
 * 
 * This class implements the `(Result) -> Unit` lambda, which takes a `Result` object as a parameter and returns `Unit`.
 * The `Result` object contains the result of the dialog, indicating whether the user confirmed the cancellation or not.
 * If the user confirmed the cancellation, the handlePostCancelGameWithdraw method is called.
 * If the user did not confirm the cancellation, the user is logged out and the result is invoked.
 * 
 * @param newLoginFragment The fragment that displays the login screen.
 * @param invokeResult The callback to invoke with the result.
 */
internal class NewLoginCancelWithdrawHandler(
    private val newLoginFragment: NewLoginFragment,
    private val invokeResult: (Result) -> Unit
) : (Result) -> Unit {
    /**
     * Called with the result of the dialog to confirm the cancellation of the game withdrawal.
     * Depending on whether the user confirmed the cancellation or not, different actions are taken.
     * 
     * @param result The result of the dialog, indicating whether the user confirmed the cancellation or not.
     */
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            // If the user confirmed the cancellation, log a view event and call the handlePostCancelGameWithdraw method.
            newLoginFragment.sendViewLog("click.signin.normal.cancel.game.withdraw.confirm")
            newLoginFragment.handlePostCancelGameWithdraw(
                LogoutOnFailureCallback(
                    newLoginFragment,
                    invokeResult
                )
            )
        } else {
            // If the user did not confirm the cancellation, log a view event, log out, and invoke the result.
            newLoginFragment.sendViewLog("click.signin.normal.cancel.game.withdraw.close")
            Auth.logout(newLoginFragment.attachedContext)
            invokeResult.invoke(result)
        }
    }
}
