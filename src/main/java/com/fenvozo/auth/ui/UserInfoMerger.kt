/*
 * Reports the captured result to the listener, and replaces its userInfo with the supplied map
 * when one is given. The listener's map argument is always empty.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class UserInfoMerger(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
) : (Map<String, String>?) -> Unit {

    override fun invoke(userInfo: Map<String, String>?) {
        if (userInfo != null) {
            listener.invoke(result.copy(userInfo = userInfo), emptyMap())
        } else {
            listener.invoke(result, emptyMap())
        }
    }
}
