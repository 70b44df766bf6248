package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Ref

// Adds the captcha token and the filled-in sign-up fields to the provider before registering.
internal class CaptchaRegisterHandler(
    private val provider: Provider,
    private val fragment: NewLoginFragment,
    private val list: List<*>,
    private val birthRef: Ref.ObjectRef<String>,
    private val nationRef: Ref.ObjectRef<String>,
    private val emailVerifyRef: Ref.ObjectRef<String>,
    private val loginFlag: Boolean
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, captchaToken: String?) {
        if (result.isSuccessful()) {
            val updatedMap = provider.map.toMutableMap()
            if (captchaToken != null) {
                updatedMap["Captcha-Token"] = captchaToken
            }
            if (birthRef.element.length > 0) {
                updatedMap["birth"] = birthRef.element
            }
            if (nationRef.element.length > 0) {
                updatedMap["nation"] = nationRef.element
            }
            if (emailVerifyRef.element.length > 0) {
                updatedMap["email_verify_token"] = emailVerifyRef.element
            }
            provider.map = updatedMap
            fragment.doRegister(provider, list, loginFlag)
        } else {
            OperationUI.handleResult(fragment, result, IgnoreResultCallback4)
        }
    }
}
