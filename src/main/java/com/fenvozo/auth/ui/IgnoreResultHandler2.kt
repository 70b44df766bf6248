/*
 * A no-op `(Result) -> Unit` that discards whatever result it is given.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object IgnoreResultHandler2 : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
