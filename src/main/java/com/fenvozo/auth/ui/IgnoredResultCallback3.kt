package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * An empty result callback that ignores the result.
 *
 * This is useful when you don't care about the result of the operation.
 */
internal object IgnoredResultCallback3 : (Result) -> Unit {
    /**
     * Invoke the callback with the given result.
     *
     * This method does nothing.
     *
     * @param result The result of the operation.
     */
    override fun invoke(result: Result) {}
}
