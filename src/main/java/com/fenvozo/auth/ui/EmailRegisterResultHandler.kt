/*
 * Handles the outcome of an email registration from RegisterFragment. It always hides progress
 * first. It then does one of four things: closes the screen and reports success with the returned
 * map, shows the already-registered dialog, shows a captcha for the same email and password, or
 * hands the error to OperationUI.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.RegisterFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class EmailRegisterResultHandler(
    private val fragment: RegisterFragment,
    private val email: String,
    private val password: String
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        fragment.updateProgress(View.GONE, true)
        if (result.isSuccessful) {
            fragment.popBackStack()
            // A fresh success result is sent rather than the incoming one.
            fragment.listener?.invoke(Result.successResult, map)
        } else if (result.isServerError && result.errorCode == 10124) {
            EmailUI.showAlreadyRegisteredEmail(
                fragment,
                RegisterDialogResultHandler(fragment, email)
            )
        } else if (result.errorCode == 49703) {
            fragment.setCaptchaEventParameter(result)
            fragment.showCaptcha(email, password)
        } else {
            OperationUI.handleResult(
                fragment,
                result,
                RegisterErrorCancelHandler(fragment, result)
            )
        }
    }
}
