/*
 * Reacts to a finished password-change request on a `ChangePasswordFragment`. It clears the
 * progress indicator and stops if the fragment is no longer added. Otherwise it picks one branch
 * by result: success, captcha, one of two field-error groups, or a generic fallback. Every failure
 * branch except the captcha branch ends in `OperationUI.handleResult` with a result callback that
 * ignores the outcome.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.ChangePasswordFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class ChangePasswordResultHandler(
    private val fragment: ChangePasswordFragment,
    private val view: View
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        // Hidden before the added check, so the spinner is cleared even when the handler returns
        // early.
        fragment.setProgressVisibility(View.GONE)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(
                LogLevel.ERROR,
                "${fragment.logTag}.onViewCreated",
                logTagList("isFragmentNotAdded")
            )
            return
        }

        if (result.isSuccessful) {
            fragment.hideKeyboard(view)
            fragment.showPasswordChanged()
        } else if (result.errorCode == 49700) {
            fragment.setCaptchaEventParameter(result)
            fragment.showCaptcha()
        } else if (result.errorCode in arrayOf(10107, 10108, 10168)) {
            // `binding` may be null. In that case the field flag is skipped, but the result is
            // still passed to `handleResult` below.
            fragment.binding?.setEqualNewPassword(false)
            OperationUI.handleResult(fragment, result, IgnoreResultCallback)
        } else if (result.errorCode in arrayOf(10171, 10101)) {
            fragment.binding?.setIncorrectCurrentPassword(true)
            OperationUI.handleResult(fragment, result, IgnoreResultCallback)
        } else {
            OperationUI.handleResult(fragment, result, IgnoreResultCallback)
        }
    }
}
