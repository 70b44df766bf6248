/*
 * Resumes a provider login after a captcha step: success adds the token to the provider's
 * parameters and logs in, and failure goes to OperationUI with a no-op callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class CaptchaTokenHandler(private val fragment: NewLoginFragment, private val provider: Provider) : (Result, String?) -> Unit {
    override fun invoke(result: Result, captchaToken: String?) {
        if (result.isSuccessful) {
            val tempMap = provider.map.toMutableMap()

            // A null token skips the put, and an existing Captcha-Token entry is overwritten; the
            // provider then receives the copied map rather than a mutated one.
            captchaToken?.let { tempMap.put("Captcha-Token", it) }

            provider.map = tempMap
            fragment.loginWithProvider(provider)
        } else {
            OperationUI.handleResult(fragment, result, EmptyResultHandler)
        }
    }
}
