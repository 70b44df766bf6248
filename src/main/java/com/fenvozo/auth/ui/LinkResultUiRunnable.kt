/*
 * A deferred action that passes its stored result to the callback when run; LinkResultHandler4
 * posts it to the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class LinkResultUiRunnable(
    private val callback: (Result) -> Unit,
    private val result: Result
) : () -> Unit
{
    override fun invoke() {
        callback.invoke(result)
    }
}
