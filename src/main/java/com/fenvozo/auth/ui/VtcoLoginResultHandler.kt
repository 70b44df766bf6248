/*
 * Routes the result of a VTCO login on VTCOLoginFragment. Progress is hidden first, and nothing
 * more happens if the fragment is detached. Otherwise, success continues through
 * handelPostGameWithdraw, 49700 asks for a captcha and 45006 starts game registration. A
 * cancellation either closes everything or only logs a view event, and any remaining error goes to
 * OperationUI.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class VtcoLoginResultHandler(
    private val fragment: VTCOLoginFragment,
    private val provider: Provider
) : (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, token: AccessToken?) {
        fragment.setProgressVisibility(View.GONE)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.doLogin", logTagList("isFragmentNotAdded"))
        } else {
            if (result.isSuccessful) {
                // The token from this login is carried into VTCOLoginPostLoginHandler instead of
                // being used here.
                fragment.handelPostGameWithdraw(VTCOLoginPostLoginHandler(fragment, token))
            } else if (result.errorCode == 49700) {
                // Login has to be retried after a captcha
                fragment.setCaptchaEventParameter(result, provider, true, false)
                // setCaptchaEventParameter has already stored the failing result, and the
                // captcha's outcome goes to a VtcoCaptchaHandler for the same provider.
                fragment.showCaptcha(
                    true,
                    VtcoCaptchaHandler(fragment, provider)
                )
            } else if (result.errorCode == 45006) {
                // The specific error codes are checked before isCanceled, so a canceled result
                // carrying 49700 or 45006 takes the code branch.
                fragment.doRegisterGame(provider)
            } else if (result.isCanceled) {
                if (result == EmailUI.closeAllResult) {
                    fragment.popBackStack()
                    fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
                } else {
                    // An ordinary cancel keeps the user on this screen and only logs which view is
                    // showing, link or sign-in.
                    fragment.logEvent(if (fragment.isLink) "view.vtco.link" else "view.vtco.signin")
                }
            } else {
                OperationUI.handleResult(fragment, result, IgnoreCheckResultConsumer)
            }
        }
    }
}
