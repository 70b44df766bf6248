/*
 * Reports success to the wrapped callback whatever button value is passed in.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultDispatchAction(
    private val callback: ResultForwarder4
) : Function1<Int, Unit> {

    override fun invoke(pressed: Int) {
        callback(Result.successResult)
    }
}
