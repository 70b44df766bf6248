/*
 * Runs after the captcha step of sign-up. On success it registers through the fragment's
 * doRegister with the updated provider, the terms list and loginFlag. On failure the result goes
 * to OperationUI with a callback that does nothing.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

// Adds the captcha token and the filled-in sign-up fields to the provider before registering.
internal class CaptchaRegisterHandler(
    private val provider: Provider,
    private val fragment: NewLoginFragment,
    private val list: List<TermsOfServiceData>,
    private val birth: String,
    private val nation: String,
    private val emailVerifyToken: String,
    private val loginFlag: Boolean
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, captchaToken: String?) {
        if (result.isSuccessful) {
            // toMutableMap makes a copy, so the new keys only take effect once the copy is
            // assigned back to provider.map.
            val updatedMap = provider.map.toMutableMap()
            // A successful result with a null token adds no "Captcha-Token" key.
            if (captchaToken != null) {
                updatedMap["Captcha-Token"] = captchaToken
            }
            // Empty strings count as not filled in, so their keys are left out; for example,
            // nation "" adds no "nation" entry.
            if (birth.length > 0) {
                updatedMap["birth"] = birth
            }
            if (nation.length > 0) {
                updatedMap["nation"] = nation
            }
            if (emailVerifyToken.length > 0) {
                updatedMap["email_verify_token"] = emailVerifyToken
            }
            provider.map = updatedMap
            fragment.doRegister(provider, list, loginFlag)
        } else {
            OperationUI.handleResult(fragment, result, IgnoreResultCallback4)
        }
    }
}
