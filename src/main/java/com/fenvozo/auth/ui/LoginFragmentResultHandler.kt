package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.LoginFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/**
 * Handles the result of the login request and updates the UI accordingly.
 *
 * @param fragment The LoginFragment instance.
 */
class LoginFragmentResultHandler(
    private val fragment: LoginFragment,
) : (Result, Map<String, String>) -> Unit {

    /**
     * Callback method that is invoked when the login request is completed.
     *
     * @param result The result of the login request.
     * @param map The map returned with the result.
     */
    override fun invoke(result: Result, map: Map<String, String>) {
        // Set the visibility of the progress bar to GONE.
        fragment.setProgressVisibility(View.GONE, disablingTouchEvents = true)

        // Check if the fragment is not added.
        if (fragment.isFragmentNotAdded()) {
            // Log an error message and return.
            Logger.trace(
                level = LogLevel.ERROR,
                name = "${fragment.TAG}.login",
                tags = logTagList("isFragmentNotAdded")
            )
            return
        }

        // Check if the login request was successful.
        if (result.isSuccessful) {
            // Pop the back stack and invoke the listener.
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, map)
        } else if (result.errorCode == 49700 || result.errorCode == 43002) {
            // Check if the captcha is shown and the error code is 43002.
            if (fragment.isCaptchaShown && result.errorCode == 43002) {
                // Handle the result and set the progress visibility to GONE.
                OperationUI.handleResult(fragment, result) {
                    fragment.setProgressVisibility(View.GONE, disablingTouchEvents = true)
                }
            } else {
                // Set the captcha event parameter and show the captcha.
                fragment.setCaptchaEventParameter(result)
                fragment.showCaptcha()
            }
        } else {
            if(result.errorCode == 49703){
                // Set the captcha event parameter and show the captcha.
                fragment.setCaptchaEventParameter(result)
                fragment.showCaptcha()
            } else {
                // Handle the result.
                OperationUI.handleResult(fragment, result) {}
            }
        }
    }
}
