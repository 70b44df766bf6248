/*
 * Reports a login outcome to a two-argument listener, adding the access token only when the device
 * is verified.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class AuthResultCallbackHandler(private val mListener: (Result, Any?) -> Unit) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {
        // A verified device overrides the incoming result: the listener gets success and the
        // current token, whatever the result said.
        if (AuthUI.verifiedDevice()) {
            mListener.invoke(Result.successResult, Auth.accessToken)
            return
        }

        // A close-all result is reported as a cancel; any other result passes through unchanged
        // with no token.
        if (result == EmailUI.closeAllResult) {
            mListener.invoke(Result.canceledResult, null)
        } else {
            mListener.invoke(result, null)
        }
    }
}
