/*
 * Receives the outcome of a pre-registration step along with the terms of service list. On success
 * it gathers birth, nation and email verify token from userInfo and opens the link or regular
 * registration screen, passing the terms and those extras on. Failures close everything, log a
 * cancel, or go to OperationUI for generic handling.
 */
package com.fenvozo.auth.ui.guid.email

import com.fenvozo.auth.termsofservice.TermsOfServiceData

import android.view.View
import com.fenvozo.auth.ui.EmptyResultCallback6
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class RegisterResultHandler(private val fragment: LoginFragment) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        // Progress is hidden first, so every branch below leaves the spinner off.
        fragment.setProgressVisibility(View.GONE, true)
        when {
            result.isSuccessful -> {
                // A missing userInfo or key becomes "", so it is dropped below: userInfo
                // {birth=1990} gives extras {birth=1990} with no nation or token.
                val birth = result.userInfo?.get("birth") ?: ""
                val nation = result.userInfo?.get("nation") ?: ""
                val emailVerifyToken = result.userInfo?.get("email_verify_token") ?: ""

                // Only non-empty values are forwarded to the registration screen
                val extras = emptyMap<String, String>().toMutableMap()
                if (birth.isNotEmpty()) {
                    extras += "birth" to birth
                }
                if (nation.isNotEmpty()) {
                    extras += "nation" to nation
                }
                if (emailVerifyToken.isNotEmpty()) {
                    extras += "email_verify_token" to emailVerifyToken
                }

                // isLink picks the registration route, and that route's callback must handle the
                // registration's own result.
                if (fragment.isLink) {
                    EmailUI.registerForLink(fragment, list, extras, LinkRegisterCallback(fragment))
                } else {
                    EmailUI.register(fragment, list, extras, RegisterCallback(fragment))
                }
            }
            else -> {
                when {
                    result == EmailUI.closeAllResult -> {
                        fragment.popBackStack()
                        // No extra data exists on this path, so the listener gets an empty map.
                        fragment.listener?.invoke(EmailUI.closeAllResult, emptyMap())
                    }
                    result.isCanceled -> {
                        fragment.logEvent(LoginFragment.loginViewEvent)
                    }
                    else -> {
                        // Any other failure, such as a plain error, is left to the shared
                        // operation handler.
                        OperationUI.handleResult(fragment, result, EmptyResultCallback6)
                    }
                }
            }
        }
    }
}
