/*
 * Continues sign-up after the terms-of-service step: success stores selected user-info values in
 * the provider's map and starts registration, a cancel closes the whole flow or logs a return to
 * the sign-in view, and any other failure goes to OperationUI.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

class TermsOfServiceHandler(private val fragment: NewLoginFragment,
                            private val provider: Provider) :
        (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(termsOfServiceResult: Result, list: List<TermsOfServiceData>) {
        // The progress indicator is hidden first and is shown again only if registration starts.
        fragment.setProgressVisibility(View.GONE)
        if (termsOfServiceResult.isSuccessful) {
            // Missing user info or missing keys become empty strings, which the checks below skip,
            // so the map receives only non-empty values.
            val birth = termsOfServiceResult.userInfo?.get("birth") ?: ""
            val nation = termsOfServiceResult.userInfo?.get("nation") ?: ""
            val emailVerifyToken = termsOfServiceResult.userInfo?.get("email_verify_token") ?: ""

            if (birth.isNotEmpty()) {
                provider.map += Pair("birth", birth)
            }
            if (nation.isNotEmpty()) {
                provider.map += Pair("nation", nation)
            }
            if (emailVerifyToken.isNotEmpty()) {
                provider.map += Pair("email_verify_token", emailVerifyToken)
            }
            fragment.setProgressVisibility(View.VISIBLE)
            fragment.doRegister(provider, list, false)
        } else {
            if (termsOfServiceResult.isCanceled) {
                // Only a result equal to the close-all result closes the flow, and any other
                // cancel leaves the fragment open.
                if (termsOfServiceResult == EmailUI.closeAllResult) {
                    fragment.popBackStack()
                    fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
                } else {
                    fragment.sendViewLog("view.signin.normal")
                }
            } else {
                // Handle Error Result
                OperationUI.handleResult(fragment, termsOfServiceResult, TermsResultIgnorer)
            }
        }
    }
}
