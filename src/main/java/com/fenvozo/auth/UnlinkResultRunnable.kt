/*
 * Carries an unlink result together with its callback, so both can be posted as one Action and
 * delivered on the UI thread.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class UnlinkResultRunnable(
    private val callback: ResultCallback,
    private val result: Result
) : Action {
    override fun invoke() {
        callback.invoke(result)
    }
}
