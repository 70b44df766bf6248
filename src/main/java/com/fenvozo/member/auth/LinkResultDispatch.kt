/*
 * Holds a callback and one result, and calls the callback with that result when run as a
 * no-argument action.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class LinkResultDispatch(private val callback: ResultCallback, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
