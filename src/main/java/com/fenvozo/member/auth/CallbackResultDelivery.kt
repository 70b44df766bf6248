/*
 * Holds a callback and one result, and delivers the result when run as a no-argument action;
 * TokenRefreshCallback posts it to the UI thread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class CallbackResultDelivery(private val callback: ResultCallback, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
