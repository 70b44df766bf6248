package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * [ResultMapCallbackRunnable] invokes callback on the UI thread.
 *
 * @property result the result
 * @property map the login_user_info map
 * @property callback the callback that handles result
 */
internal class ResultMapCallbackRunnable(private val result: Result, private val map: Map<String, String>, private val callback: (Result, Map<String, String>) -> Unit) :
    Function0<Unit> {
    /**
     * The map is passed as captured; the callback accepts null but never receives null here.
     */
    override fun invoke() {
        callback.invoke(result, map)
    }
}
