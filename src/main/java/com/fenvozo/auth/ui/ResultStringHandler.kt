/*
 * Forwards a result and its string to the callback, but only passes the string through when the
 * result is successful. A failed result arrives with null in place of the string, even if a value
 * was supplied.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultStringHandler(
    private val callback: (Result, String?) -> Unit
) : Function2<Result, String?, Unit> {
    override fun invoke(result: Result, string: String?) {
        if (result.isSuccessful) {
            callback.invoke(result, string)
        } else {
            callback.invoke(result, null)
        }
    }
}
