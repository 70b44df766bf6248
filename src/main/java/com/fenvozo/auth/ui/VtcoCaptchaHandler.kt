/*
 * After a captcha step, a success copies the provider's map and adds the token under
 * "Captcha-Token" if one exists. It then assigns the copy back to the provider and retries
 * fragment.doLogin. A failure goes to OperationUI.handleResult with IgnoreResultCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

class VtcoCaptchaHandler(
    private val fragment: VTCOLoginFragment,
    private val provider: Provider
) : (Result, String?) -> Unit
{
    override fun invoke(captchaResult: Result, captchaToken: String?) {
        if (captchaResult.isSuccessful) {
            val newMap = provider.map.toMutableMap()
            if (captchaToken != null) {
                newMap["Captcha-Token"] = captchaToken
            }
            provider.map = newMap

            fragment.doLogin(provider)
        } else {
            OperationUI.handleResult(fragment, captchaResult, IgnoreResultCallback)
        }
    }
}
