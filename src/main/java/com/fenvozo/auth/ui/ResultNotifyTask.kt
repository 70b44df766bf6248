/*
 * Wraps a listener and a Result so that delivery can be posted and run later.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class ResultNotifyTask(
    val listener: (Result) -> Unit,
    val result: Result
) : () -> Unit {
    override fun invoke() {
        listener.invoke(result)
    }
}
