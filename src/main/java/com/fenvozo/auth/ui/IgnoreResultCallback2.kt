/*
 * Receives a result and discards it without any side effect.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object IgnoreResultCallback2 : Function1<Result, Unit> {

    override fun invoke(result: Result) { }
}
