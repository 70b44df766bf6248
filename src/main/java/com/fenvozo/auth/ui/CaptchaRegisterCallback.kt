/*
 * Handles the outcome of a captcha step. On success it enriches the provider's request map with
 * the captcha token and the stored registration fields, then resumes registration on the fragment.
 * On failure it hands the result to OperationUI with a callback that ignores the follow-up.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class CaptchaRegisterCallback(
    private val provider: Provider,
    private val fragment: VTCOLoginFragment,
    private val list: List<TermsOfServiceData>,
    private val birth: String,
    private val nation: String,
    private val emailVerifyToken: String,
    private val registerFlag: Boolean
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, captchaToken: String?) {
        if (result.isSuccessful) {
            // The map is copied and edited, then assigned back to provider.map whole. A null token
            // or an empty field adds no key.
            val mapping = provider.map.toMutableMap()
            captchaToken?.let { mapping["Captcha-Token"] = it }
            if (birth.isNotEmpty()) mapping["birth"] = birth
            if (nation.isNotEmpty()) mapping["nation"] = nation
            if (emailVerifyToken.isNotEmpty()) mapping["email_verify_token"] = emailVerifyToken
            provider.map = mapping

            fragment.doRegister(provider, list, registerFlag)
        } else {
            OperationUI.handleResult(fragment, result, DiscardResultCallback)
        }
    }
}
