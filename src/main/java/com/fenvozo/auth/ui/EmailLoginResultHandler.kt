package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.guid.email.LoginFragment
import com.fenvozo.auth.ui.guid.email.LoginRegisterGameHandler
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/**
 * [EmailLoginResultHandler] handles the login result depending on the result.
 *
 * 1. If the login succeeded, [Result.successResult] and [map] are passed to the listener and the fragment stops.
 * 2. If the error code is 45006, and if [LoginFragment.isLink] is true, the fragment stops.
 * 3. If the error code is 45006, and if [LoginFragment.isLink] is false, terms of service is displayed and the email is registered.
 * 4. If the error code is 49700(captcha), 43002(input error limit) or 49703, captcha event parameters is set and captcha is displayed,
 *    unless the captcha is already shown and the error code is 43002.
 *
 * @property fragment the fragment
 */
internal class EmailLoginResultHandler(private val fragment: LoginFragment) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        // Hidden before any branch so no path leaves the spinner running; only the terms branch
        // shows it again.
        fragment.setProgressVisibility(View.GONE, true)
        // A result that arrives after the fragment is detached is only logged; no UI step runs.
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.TAG}.login", logTagList("isFragmentNotAdded"))
        } else {
            if (result.isSuccessful) {
                fragment.popBackStack()
                fragment.listener?.invoke(Result.successResult, map)
            } else if (result.errorCode == 45006) {
                if (fragment.isLink) {
                    fragment.popBackStack()
                    // Linking skips registration: the entered email and password are returned as a
                    // successful login map.
                    fragment.listener?.invoke(Result.successResult, mapOf("user_id" to fragment.binding?.emailEditText?.text.toString(), "password" to fragment.binding?.passwordEditText?.text.toString()))
                } else {
                    fragment.setProgressVisibility(View.VISIBLE, true)
                    TermsOfServiceUI.agreeForRegisterGame(fragment, EmailProvider(), LoginRegisterGameHandler(fragment))
                }
            } else if (result.errorCode == 49700 || result.errorCode == 43002) {
                // 43002 with the captcha already on screen goes to the general handling with
                // GuidLoginFragmentLoadingReset; otherwise the captcha is shown.
                if (fragment.isCaptchaShown && result.errorCode == 43002) {
                    OperationUI.handleResult(fragment, result, GuidLoginFragmentLoadingReset(fragment))
                } else {
                    fragment.setCaptchaEventParameter(result)
                    fragment.showCaptcha()
                }
            } else if (result.errorCode == 49703) {
                // 49703 always shows the captcha, whether or not it is already visible.
                fragment.setCaptchaEventParameter(result)
                fragment.showCaptcha()
            } else {
                // All other errors go to the general handling with nothing to run afterwards.
                OperationUI.handleResult(fragment, result, IgnoreResultHandler4)
            }
        }
    }
}
