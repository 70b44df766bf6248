/*
 * Wraps the result and map in an EmailCallbackDispatcher and passes that dispatcher, not the raw
 * values, to setCallbackAndFinish.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class AuthUIFinishCallback2(private val activity: AuthUIActivity) :
    (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, map: Map<String, String>) {
        val dispatcher = EmailCallbackDispatcher(result, map)
        activity.setCallbackAndFinish(dispatcher)
    }
}
