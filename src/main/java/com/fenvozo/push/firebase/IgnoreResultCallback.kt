package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result

/**
 * Used where the outcome of registerPush is not needed, as in TokenRegistrationCallback.
 */
object IgnoreResultCallback : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        // ignore
    }
}
