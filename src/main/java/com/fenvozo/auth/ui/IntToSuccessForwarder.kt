/*
 * Adapts an Int callback into a success report; the int is ignored, so every value becomes
 * Result.successResult.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class IntToSuccessForwarder(private val mCallback: SuccessOnlyCallback) : Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(errorCode: Int) {
        mCallback.invoke(Result.successResult)
    }
}
