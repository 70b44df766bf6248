/*
 * Receives the outcome of a captcha check on the change-password screen and, when it passed, sends
 * the password change with the captcha token as a header; otherwise it hands the failure to
 * OperationUI.handleResult with EmptyResultCallback. The progress indicator is hidden first and
 * shown again only while the change request runs.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.ChangePasswordFragment
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class ChangePasswordCaptchaHandler(
    private val fragment: ChangePasswordFragment
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, token: String?) {
        fragment.setProgressVisibility(View.GONE)
        if (result.isSuccessful) {
            fragment.setProgressVisibility(View.VISIBLE)
            // The token is nested in a map under the key "header", and a null token is still put
            // in as the value.
            val header = mapOf("header" to mapOf("Captcha-Token" to token))
            Email.changePassword(
                context = fragment.attachedContext,
                currentPassword = fragment.binding?.currentPasswordEditText?.text.toString(),
                newPassword = fragment.binding?.confirmPasswordEditText?.text.toString(),
                header = header,
                callback = ChangePasswordResultHandler2(fragment)
            )
        } else {
            OperationUI.handleResult(fragment, result, EmptyResultCallback)
        }
    }
}
