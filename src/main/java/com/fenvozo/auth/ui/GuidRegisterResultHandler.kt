/*
 * Handles the outcome of registration from the guid email RegisterFragment, always hiding progress
 * first. Server error 10124 shows the already-registered dialog, 49703 opens a captcha for the
 * same credentials, and other errors go to OperationUI.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class GuidRegisterResultHandler(
    private val fragment: RegisterFragment,
    private val email: String,
    private val password: String
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        fragment.setProgressVisibility(View.GONE, true)
        if (result.isSuccessful) {
            // isLink picks the success path. A link flow closes the screen and reports a fresh
            // success with the map. Otherwise Email.registerForGame runs with the same email,
            // password and the fragment's list, and RegisterResultCallback receives its outcome.
            if (fragment.isLink) {
                fragment.popBackStack()
                fragment.listener?.invoke(Result.successResult, map)
            } else {
                val context = fragment.attachedContext
                val languageList = fragment.list
                Email.registerForGame(
                    context,
                    email,
                    password,
                    languageList,
                    listener = RegisterResultCallback(fragment)
                )
            }
        } else if (result.isServerError && result.errorCode == 10124) {
            EmailUI.showAlreadyRegisteredEmail(
                fragment,
                GuidEmailRegisterResultHandler(fragment, email)
            )
        } else if (result.errorCode == 49703) {
            fragment.setCaptchaEventParameter(result)
            fragment.showCaptcha(email, password)
        } else {
            OperationUI.handleResult(
                fragment,
                result,
                RegisterCancelCodeHandler(fragment, result)
            )
        }
    }
}
