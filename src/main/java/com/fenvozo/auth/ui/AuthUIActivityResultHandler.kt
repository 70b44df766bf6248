/*
 * Finishes the auth activity by wrapping the result in a ManageAccountCallback and passing it to
 * setCallbackAndFinish.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class AuthUIActivityResultHandler(
    private val activity: AuthUIActivity
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        activity.setCallbackAndFinish(ManageAccountCallback(result))
    }
}
