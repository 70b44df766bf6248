/*
 * A single shared callback that takes a Result and ignores it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object IgnoredResultCallback : (Result) -> Unit {

    override fun invoke(param: Result) {
    }
}
