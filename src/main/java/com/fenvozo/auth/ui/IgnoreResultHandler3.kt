/*
 * Singleton result callback that ignores the result it is given.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object IgnoreResultHandler3 : (Result) -> Unit {
    override fun invoke(p1: Result) {}
}
