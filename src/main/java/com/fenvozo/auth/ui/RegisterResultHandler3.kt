/*
 * Routes the outcome of an email registration back into the register fragment. Progress is hidden
 * first, and a fragment that is no longer added only gets an error trace. Success pops the
 * fragment and reports the result data. Failures go to the already-registered dialog, a captcha
 * prompt, or OperationUI.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.RegisterFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class RegisterResultHandler3(private val fragment: RegisterFragment, private val email: String, private val password: String) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, result_data: Map<String, String>) {
        fragment.updateProgress(View.GONE, true)

        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, fragment.logTag + ".onViewCreated", logTagList("isFragmentNotAdded"))
        } else if (result.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, result_data)
        } else if (result.isServerError && result.errorCode == 10124) {
            // The email address is already registered
            EmailUI.showAlreadyRegisteredEmail(fragment, RegisterResultHandler(fragment, email))
        } else if (result.errorCode != 49700 && result.errorCode != 43002) {
            OperationUI.handleResult(fragment, result, RegisterErrorHandler(fragment, result))
        } else {
            // These error codes ask for a captcha before registering again
            fragment.setCaptchaEventParameter(result)
            fragment.showCaptcha(email, password)
        }
    }
}
