/*
 * Ignores the incoming result and always reports Result.successResult, so even a failed result
 * reaching it is forwarded as success.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class SuccessResultForwarder6(private val mCallback: (Result) -> Unit) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {
        mCallback.invoke(Result.successResult)
    }
}
