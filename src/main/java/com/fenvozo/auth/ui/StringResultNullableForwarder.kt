/*
 * Passes the result and string through on success; on failure the listener still gets the result,
 * but with a null string.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class StringResultNullableForwarder(private val listener: (result: Result, string: String?) -> Unit) :
        (Result, String?) -> Unit {
    override fun invoke(result: Result, string: String?) {
        if (result.isSuccessful) {
            listener(result, string)
        } else {
            listener(result, null)
        }
    }
}
