/*
 * Result callback with an empty body; any result given to it is ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object NullResultCallback : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
