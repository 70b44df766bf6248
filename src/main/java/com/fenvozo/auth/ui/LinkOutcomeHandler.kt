/*
 * Handles the outcome of linking a provider account from the link fragment. It first hides
 * progress. A success records the provider as a recent login, pops the fragment and reports the
 * provider code. Error 49700 opens a captcha. A close-all result pops and forwards that result.
 * Anything else goes to the shared OperationUI handling.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LinkOutcomeHandler(
    private val fragment: LinkFragment,
    private val provider: Provider,
    private val providers: List<TermsOfServiceData>,
    private val result: Result,
) : (Result) -> Unit {

    override fun invoke(linkResult: Result) {
        fragment.setProgressVisibility(View.GONE, true)
        // Progress is hidden before this check, so it is cleared even when the fragment is
        // detached, after which nothing else runs.
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onViewCreated", logTagList("isFragmentNotAdded"))
            return
        }

        if (linkResult.isSuccessful) {
            AccessToken.addRecentLogin(fragment.attachedContext, provider.providerType)
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, provider.providerCode)
        } else if (linkResult.errorCode == 49700) {
            // The server asks for a captcha check before linking
            val type = linkResult.userInfo?.get("userinfo_reason") ?: "signup"
            // The captcha type falls back to signup when the server sends no userinfo_reason.
            fragment.setCaptchaEventParameter(linkResult, provider)
            // The captcha callback receives the same provider, terms list and original result this
            // handler holds, plus the chosen type.
            fragment.showCaptcha(type, LinkCaptchaCallback(provider, fragment, providers, result, type))
        } else {
            if (linkResult == EmailUI.closeAllResult) {
                fragment.popBackStack()
                fragment.listener?.invoke(linkResult, null)
            } else {
                OperationUI.handleResult(fragment, linkResult, EmptyResultCallback2)
            }
        }
    }
}
