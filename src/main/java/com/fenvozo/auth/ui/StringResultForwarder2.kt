/*
 * Forwards a result and its string to the listener, but replaces the string with null whenever the
 * result is not successful.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class StringResultForwarder2(private val listener: (result: Result, string: String?) -> Unit) :
        (Result, String?) -> Unit {
    override fun invoke(result: Result, string: String?) {
        if (result.isSuccessful) {
            listener(result, string)
        } else {
            listener(result, null)
        }
    }
}
