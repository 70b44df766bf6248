/*
 * Passes each received result unchanged to the wrapped callback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultForwarder5(private val callback: (Result) -> Unit) : (Result) -> Unit
{
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
