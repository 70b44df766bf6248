/*
 * Wraps the result and map in a CallbackInvoker2 and hands it to the activity's
 * setCallbackAndFinish, so they are not delivered to EmailUI's listener straight away.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class CallbackFinishHandler(private val activity: AuthUIActivity) :
    (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        activity.setCallbackAndFinish(CallbackInvoker2(result, map))
    }
}
