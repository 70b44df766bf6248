/*
 * Reacts to a change-password result by hiding progress, dropping the result if the fragment is
 * detached, and otherwise showing success, a captcha, or flagging the form before passing other
 * errors to OperationUI.handleResult.
 */
package com.fenvozo.auth.ui

import android.view.View

import com.fenvozo.auth.ui.email.ChangePasswordFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class ChangePasswordResultHandler2(private val fragment: ChangePasswordFragment) : Function1<Result, Unit> {

    override fun invoke(result: Result) {
        fragment.setProgressVisibility(View.GONE)

        // The check comes after the progress indicator is hidden, so it is cleared even when the
        // result is discarded.
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.showCaptcha", logTagList("isFragmentNotAdded"))
            return
        }

        if (result.isSuccessful) {
            val view = fragment.requireView()
            fragment.hideKeyboard(view)

            fragment.showPasswordChanged()
        } else if (result.errorCode == 49703) {
            fragment.setCaptchaEventParameter(result)
            fragment.showCaptcha()
        } else {
            // The form flag is set before handleResult, so the field state changes alongside the
            // error handling; other codes leave both flags untouched.
            if (result.errorCode == 10107
                || result.errorCode == 10108
                || result.errorCode == 10168) {
                fragment.binding?.equalNewPassword = false
            } else if (result.errorCode == 10171
                || result.errorCode == 10101) {
                fragment.binding?.incorrectCurrentPassword = true
            }

            OperationUI.handleResult(fragment, result, IgnoreResultHandler2)
        }
    }
}
