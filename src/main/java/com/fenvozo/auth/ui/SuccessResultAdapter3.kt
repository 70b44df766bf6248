/*
 * Drops the incoming result and string and reports plain success to the callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultAdapter3(private val callback: Function1<Result, Unit>) : (Result, String?) -> Unit {

    override fun invoke(result: Result, data: String?) {
        callback.invoke(Result.successResult)
    }
}
