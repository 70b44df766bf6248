/*
 * A single shared callback that accepts a Result and does nothing.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object EmptyResultCallback2 : (Result) -> Unit {

    override fun invoke(param: Result) {
        // empty
    }
}
