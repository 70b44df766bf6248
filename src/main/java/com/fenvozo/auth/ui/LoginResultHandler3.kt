/*
 * Routes a login outcome from NewLoginFragment to exactly one branch, checked in order: fragment
 * detached, success, captcha code 49700, register codes 41007 or 43000, game register code 45006,
 * server error from StoveAppProvider, then cancel. Anything else goes to OperationUI.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LoginResultHandler3(
    private val fragment: NewLoginFragment,
    private val provider: Provider
) : (Result, AccessToken?) -> Unit {

    override fun invoke(loginResult: Result, token: AccessToken?) {
        // Progress is hidden before any check, so it is cleared on every path, including the
        // detached one.
        fragment.setProgressVisibility(View.GONE)

        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.TAG}.doLogin", logTagList("isFragmentNotAdded"))
        } else if (loginResult.isSuccessful) {
            // With pendingFlag set, the recent login is recorded under StoveAppProvider's type
            // rather than the attempted provider's.
            if (fragment.pendingFlag) AccessToken.addRecentLogin(fragment.attachedContext, StoveAppProvider().providerType)
            else AccessToken.addRecentLogin(fragment.attachedContext, provider.providerType)

            fragment.handelPostGameWithdraw(LoginResultHandler2(fragment, token))
        } else if (loginResult.errorCode == 49700) {
            fragment.setCaptchaEventParameter(loginResult, provider, true)
            fragment.showCaptcha(true, CaptchaTokenHandler(fragment, provider))
        } else if (loginResult.errorCode == 41007 ||
            loginResult.errorCode == 43000
        ) {
            fragment.doRegister(provider)
        } else if (loginResult.errorCode == 45006) {
            fragment.doRegisterGame(provider)
        } else if (loginResult.isServerError && provider is StoveAppProvider) {
            fragment.handleStoveAppErrorResult(loginResult)
        } else if (loginResult.isCanceled) {
            // Only the exact closeAllResult pops the fragment and notifies the listener; any other
            // cancel just sends the sign-in view log.
            if (loginResult == EmailUI.closeAllResult) {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
            } else {
                fragment.sendViewLog("view.signin.normal")
            }
        } else {
            OperationUI.handleResult(fragment, loginResult, DiscardLoginResultCallback)
        }
    }
}
