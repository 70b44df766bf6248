/*
 * Passes each received result to the activity's setCallbackAndFinish, wrapped in a
 * CallbackInvoker.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class FinishActivityCallback(
    private val activity: AuthUIActivity
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        activity.setCallbackAndFinish(CallbackInvoker(result))
    }
}
