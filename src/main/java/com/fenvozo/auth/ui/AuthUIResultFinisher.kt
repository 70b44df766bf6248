/*
 * Finishes the given activity with the received result wrapped in a WithdrawCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class AuthUIResultFinisher(private val activity: AuthUIActivity) : (Result) -> Unit {
    override fun invoke(result: Result) {
        activity.setCallbackAndFinish(WithdrawCallback(result))
    }
}
