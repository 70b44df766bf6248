/*
 * Continues a VTCO registration after the terms-of-service step. Success copies profile values
 * from the result into the provider's parameters and starts registration with the agreed terms. A
 * close-all cancel pops the fragment and forwards that result, while any other cancel only logs a
 * view event chosen by isLink. Other failures go to OperationUI with a no-op callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class TermsOfServiceResultHandler2(private val fragment: VTCOLoginFragment, private val provider: Provider) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
        fragment.setProgressVisibility(View.GONE)

        if (result.isSuccessful) {
            val userInfo = result.userInfo
            val birth = userInfo?.get("birth") ?: ""
            val nation = userInfo?.get("nation") ?: ""
            val emailVerifyToken = userInfo?.get("email_verify_token") ?: ""

            // Missing keys default to empty and are skipped, so only present, non-empty values
            // reach the map; for example, with birth set and nation empty, only birth is added.
            if (birth.isNotEmpty()) {
                provider.map = provider.map + ("birth" to birth)
            }

            if (nation.isNotEmpty()) {
                provider.map = provider.map + ("nation" to nation)
            }

            if (emailVerifyToken.isNotEmpty()) {
                provider.map = provider.map + ("email_verify_token" to emailVerifyToken)
            }

            // Progress was hidden on entry and is shown again for the registration request.
            fragment.setProgressVisibility(View.VISIBLE)
            fragment.doRegister(provider, termsOfServiceList, false)
        } else if (result.isCanceled) {
            if (result == EmailUI.closeAllResult) {
                fragment.popBackStack()
                fragment.listener?.invoke(EmailUI.closeAllResult, null, emptyMap())
            } else {
                fragment.logEvent(if (fragment.isLink) "view.vtco.link" else "view.vtco.signin")
            }
        } else {
            OperationUI.handleResult(fragment, result, { r -> Unit })
        }
    }
}
