/*
 * Replays one stored result into a callback when run, so a result can be posted as a no-argument
 * action.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class ResultCallbackAction(private val mCallback: (Result) -> Unit, private val mResult: Result) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        mCallback.invoke(mResult)
    }
}
