/*
 * A deferred action that delivers its stored result to the callback; ChangePasswordHandler posts
 * it to the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultUiRunnable(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit
{
    override fun invoke() {
        callback.invoke(result)
    }
}
