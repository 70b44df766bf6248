package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Ref

internal class CaptchaRegisterCallback(
    private val provider: Provider,
    private val fragment: VTCOLoginFragment,
    private val list: List<String>,
    private val birth: Ref.ObjectRef<String>,
    private val nation: Ref.ObjectRef<String>,
    private val emailVerifyToken: Ref.ObjectRef<String>,
    private val registerFlag: Boolean
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, captchaToken: String?) {
        if (result.isSuccessful) {
            val mapping = provider.map.toMutableMap()
            captchaToken?.let { mapping["Captcha-Token"] = it }
            if (birth.element.isNotEmpty()) mapping["birth"] = birth.element
            if (nation.element.isNotEmpty()) mapping["nation"] = nation.element
            if (emailVerifyToken.element.isNotEmpty()) mapping["email_verify_token"] = emailVerifyToken.element
            provider.map = mapping

            fragment.doRegister(provider, list, registerFlag)
        } else {
            OperationUI.handleResult(fragment, result, DiscardResultCallback)
        }
    }
}
