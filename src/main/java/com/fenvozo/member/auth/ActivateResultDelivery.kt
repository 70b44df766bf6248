/*
 * Holds a callback and one result, and hands that result to the callback when run as a no-argument
 * action.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class ActivateResultDelivery(private val callback: ResultCallback, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
