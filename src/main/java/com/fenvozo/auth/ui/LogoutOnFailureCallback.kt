/*
 * On success it forwards Result.successResult. On failure it logs out, then shows the error
 * through OperationUI.handleResult with a CloseAllResultForwarder, so anything reported back
 * reaches the callback as EmailUI.closeAllResult.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * [LogoutOnFailureCallback] is used to log out if the login fails.
 *
 */
internal class LogoutOnFailureCallback(private val fragment: NewLoginFragment, private val callback: (Result) -> Unit) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            callback.invoke(Result.successResult)
        } else {
            Auth.logout(fragment.attachedContext)
            // Any error code other than 70819 gets its message replaced by the localized string
            // resource; 70819 keeps its own message.
            val error = if (result.errorCode != 70819) {
                result.copy(errorMessage = Utils.getString(fragment.requireActivity(), "stove_auth_ui_authsign_40000"))
            } else {
                result
            }
            OperationUI.handleResult(fragment, error, CloseAllResultForwarder(callback))
        }
    }
}
