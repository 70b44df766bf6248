/*
 * Continues email registration after the captcha step. On success it builds request parameters
 * around the captcha token and calls Email.register with an EmailRegisterResultHandler. On failure
 * it shows the result through OperationUI.handleResult. Progress is hidden on entry and shown
 * again only just before Email.register.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.RegisterFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * [RegisterCaptchaCallback] is called after processing the captcha.
 *
 * @property fragment the fragment
 * @property email the email
 * @property password the password
 */
internal class RegisterCaptchaCallback(private val fragment: RegisterFragment, private val email: String, private val password: String) :
    Function2<Result, String?, Unit> {
    override fun invoke(result: Result, captchaToken: String?) {
        fragment.updateProgress(View.GONE, true)
        if (result.isSuccessful) {
            val params = mutableMapOf<String, Any>()
            // The token goes in as a "Captcha-Token" entry of the nested "header" map, even when
            // captchaToken is null.
            params += "header" to mapOf("Captcha-Token" to captchaToken)
            // Sends "1" for a link flow and "0" otherwise.
            params += "regist_flag" to if (fragment.isLink) "1" else "0"
            // birth, nation and email_verify_token are added only when non-empty, so blank fields
            // are left out of the request instead of being sent empty.
            if (fragment.birth.isNotEmpty()) {
                params += "birth" to fragment.birth
            }
            if (fragment.nation.isNotEmpty()) {
                params += "nation" to fragment.nation
            }
            if (fragment.emailVerifyToken.isNotEmpty()) {
                params += "email_verify_token" to fragment.emailVerifyToken
            }
            fragment.updateProgress(View.VISIBLE, true)
            Email.register(
                fragment.attachedContext,
                email,
                password,
                fragment.list,
                params,
                EmailRegisterResultHandler(fragment, email, password)
            )
        } else {
            OperationUI.handleResult(fragment, result) { }
        }
    }
}
