/*
 * Calls back with a copy of the result whose userInfo is replaced by extras, which may be null.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultCopyAction(
    private val callback: Function1<Result, Unit>,
    private val result: Result,
    private val extras: Map<String, String>?
) : Function0<Unit> {

    override fun invoke() {
        callback.invoke(result.copy(userInfo = extras))
    }
}
