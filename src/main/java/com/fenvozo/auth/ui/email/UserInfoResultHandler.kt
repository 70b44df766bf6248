/*
 * Handles the result that carries the user's info, together with the terms of service list. It
 * first hides the progress. On success it copies birth, nation and email_verify_token from
 * result.userInfo and opens registration: the link variant when fragment.isLink is set, the plain
 * one otherwise, each with its matching result handler. Failed results either close the flow, log
 * a cancel or go to OperationUI for generic handling.
 */
package com.fenvozo.auth.ui.email

import com.fenvozo.auth.termsofservice.TermsOfServiceData

import android.view.View
import com.fenvozo.auth.ui.IgnoredResultCallback3
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class UserInfoResultHandler(private val fragment: LoginFragment) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, data: List<TermsOfServiceData>) {
        fragment.setProgressVisibility(View.GONE, true)
        when {
            result.isSuccessful -> {
                // userId holds the terms of service list given as data, and both register calls
                // receive it.
                val userId = data
                val map = result.userInfo

                // A null userInfo map or a missing key becomes "", and the checks below then drop
                // it.
                val birth = map?.get("birth") ?: ""
                val nation = map?.get("nation") ?: ""
                val token = map?.get("email_verify_token") ?: ""

                val additionalData = mutableMapOf<String, String>()
                // Only non-empty values are copied. For example, with birth set and nation
                // missing, additionalData holds only birth.
                if (birth.isNotEmpty()) {
                    additionalData["birth"] = birth
                }
                if (nation.isNotEmpty()) {
                    additionalData["nation"] = nation
                }
                if (token.isNotEmpty()) {
                    additionalData["email_verify_token"] = token
                }

                if (fragment.isLink) {
                    EmailUI.registerForLink(fragment, userId, additionalData, LinkRegisterResultHandler(fragment))
                } else {
                    EmailUI.register(fragment, userId, additionalData, RegisterResultHandler(fragment))
                }
            }
            else -> {
                // Close-all is tested before isCanceled, so it pops and forwards even if it also
                // counts as canceled.
                if (result == EmailUI.closeAllResult) {
                    fragment.popBackStack()
                    fragment.listener?.invoke(EmailUI.closeAllResult, mapOf())
                } else if (result.isCanceled) {
                    fragment.logEvent(LoginFragment.SGS_EMAIL_LOGIN_VIEW_EVENT)
                } else {
                    OperationUI.handleResult(fragment, result, IgnoredResultCallback3)
                }
            }
        }
    }
}
