/*
 * Maps a numeric confirm choice to a Result: 1 becomes success, and any other number becomes
 * canceled.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ConfirmResultAdapter(
    val listener: ResultForwardCallback
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // A null or non-Number argument fails the cast, and 1.5 truncates to 1, so it counts as
        // success.
        if ((p0 as Number).toInt() == 1) {
            listener.invoke(Result.successResult)
        } else {
            listener.invoke(Result.canceledResult)
        }
    }
}
