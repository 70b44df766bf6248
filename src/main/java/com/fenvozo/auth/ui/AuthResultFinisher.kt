package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Listener of the switch-account screen hosted by AuthUIActivity: closes the activity and then
 * tells AuthUI whether the switch completed.
 */
internal class AuthResultFinisher(private val activity: AuthUIActivity) : (Result) -> Unit {
    override fun invoke(result: Result) {
        activity.setCallbackAndFinish { AuthUI.switchAccountCallback(result.isSuccessful) }
    }
}
