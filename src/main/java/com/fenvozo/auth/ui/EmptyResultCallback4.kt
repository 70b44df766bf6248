/*
 * Result callback with an empty invoke, so every result passed to it is dropped.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object EmptyResultCallback4 : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
