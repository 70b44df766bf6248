/*
 * Reports a CANCEL response to LineProvider as a canceled result with no data.
 */
package com.fenvozo.auth.line

import com.fenvozo.base.result.Result

internal object LoginCancelTask : () -> Unit {
    override fun invoke() {
        LineProvider.loginResult(Result.canceledResult, emptyMap())
    }
}
