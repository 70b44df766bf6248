/*
 * Wraps the result and map in a deferred EmailCallbackInvoker2 and passes it to the activity's
 * setCallbackAndFinish.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ActivityMapCallbackFinisher(private val activity: AuthUIActivity) :
    (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, providerCode: Map<String, String>) {
        val dispatcher = EmailCallbackInvoker2(result, providerCode)
        activity.setCallbackAndFinish(dispatcher)
    }
}
