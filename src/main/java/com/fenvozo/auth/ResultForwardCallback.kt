/*
 * Adapts an ActivateAccountCallback to ResultCallback by passing each result through unchanged.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class ResultForwardCallback(private val callback: ActivateAccountCallback) : ResultCallback {
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
