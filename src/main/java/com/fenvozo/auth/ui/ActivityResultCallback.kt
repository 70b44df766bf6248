package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Listener of the verify-identification screen hosted by AuthUIActivity: closes the activity and
 * then reports the verification and its state.
 */
internal class ActivityResultCallback(private val activity: AuthUIActivity) : (Result, String?) -> Unit {
    override fun invoke(result: Result, state: String?) {
        activity.setCallbackAndFinish(IdentificationCallbackInvoker(result, state))
    }
}
