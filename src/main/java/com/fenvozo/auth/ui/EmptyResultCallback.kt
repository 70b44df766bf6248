/*
 * Accepts a result and ignores it, so invoking it has no effect.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object EmptyResultCallback : Function1<Result, Unit> {

    override fun invoke(result: Result) { }
}
