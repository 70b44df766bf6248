package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * A result callback whose invoke method does nothing.
 */
internal object EmptyResultCallback6 : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
