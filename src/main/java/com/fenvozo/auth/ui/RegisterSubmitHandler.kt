/*
 * Continues email registration once the captcha step reports back. On captcha success it builds an
 * extra map from the fragment's fields and calls Email.register, with GuidRegisterResultHandler
 * receiving the outcome. On captcha failure it passes the result to OperationUI with
 * VoidResultCallback.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class RegisterSubmitHandler(
    private val fragment: RegisterFragment,
    private val email: String,
    private val password: String,
) : (Result, String?) -> Unit {

    override fun invoke(captchaResult: Result, captchaToken: String?) {

        // Progress is hidden first and shown again only on the success path, so a failed captcha
        // leaves it hidden.
        fragment.setProgressVisibility(View.GONE, true)

        if (captchaResult.isSuccessful) {
            // The header entry with the captcha token (possibly null) and regist_flag ("1" when
            // isLink, else "0") are always present. Birth, nation and email_verify_token are added
            // only when non-empty; for example, an empty nation leaves that key out entirely.
            val extra = buildMap<String, Any> {
                put("header", mapOf("Captcha-Token" to captchaToken))

                put("regist_flag", if (fragment.isLink) "1" else "0")

                if (fragment.birth.isNotEmpty()) {
                    put("birth", fragment.birth)
                }

                if (fragment.nation.isNotEmpty()) {
                    put("nation", fragment.nation)
                }

                if (fragment.emailVerifyToken.isNotEmpty()) {
                    put("email_verify_token", fragment.emailVerifyToken)
                }
            }

            fragment.setProgressVisibility(View.VISIBLE, true)

            val context = fragment.attachedContext

            Email.register(
                context,
                email,
                password,
                fragment.list,
                extra,
                GuidRegisterResultHandler(fragment, email, password)
            )

        } else {
            OperationUI.handleResult(fragment, captchaResult, VoidResultCallback)
        }
    }
}
