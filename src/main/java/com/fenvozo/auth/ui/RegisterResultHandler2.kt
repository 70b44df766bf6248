/*
 * Decides what RegisterFragment does after an email registration attempt. It hides progress and
 * stops if the fragment is detached. On success, it either finishes a link flow or goes on to
 * registerForGame. Server error 10124 shows the already-registered prompt, two codes lead to a
 * captcha retry, and all other failures go to OperationUI, whose follow-up ErrorCodeHandler may
 * close the screen.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class RegisterResultHandler2(
    private val fragment: RegisterFragment,
    private val email: String,
    private val password: String
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        fragment.setProgressVisibility(View.GONE, needHideKeyboard = true)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onViewCreated", logTagList("isFragmentNotAdded"))
        } else if (result.isSuccessful) {
            // In link mode the screen is closed and the listener gets success with the map from
            // this registration. Otherwise registration continues, and its outcome goes to
            // RegisterFragmentResultHandler.
            if (fragment.isLink) {
                fragment.popBackStack()
                fragment.listener?.invoke(Result.successResult, map)
            } else {
                Email.registerForGame(
                    fragment.attachedContext,
                    email,
                    password,
                    fragment.list,
                    listener = RegisterFragmentResultHandler(fragment)
                )
            }
        } else if (result.isServerError && result.errorCode == 10124) {
            // 10124 is acted on only when it is a server error. The same code in any other kind of
            // result falls through to the captcha check and then to OperationUI.
            EmailUI.showAlreadyRegisteredEmail(
                fragment,
                GuidEmailRegisterResultHandler(fragment, email)
            )
        } else if (result.errorCode == 49700 || result.errorCode == 43002) {
            // These error codes require a captcha before registering again
            fragment.setCaptchaEventParameter(result)
            // The failing result is recorded on the fragment before the captcha is shown, and the
            // same email and password are kept for the retry.
            fragment.showCaptcha(email, password)
        } else {
            // ErrorCodeHandler keeps this result, so it decides on this error code whatever
            // OperationUI passes back.
            OperationUI.handleResult(fragment, result, ErrorCodeHandler(fragment, result))
        }
    }
}
