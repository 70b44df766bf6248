/*
 * Defers delivery by packing the result and map into an invoker that the activity stores before it
 * finishes.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class AuthUiCallbackSetter(private val activity: AuthUIActivity) :
        (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        activity.setCallbackAndFinish(CallbackListenerInvoker(result, map))
    }
}
