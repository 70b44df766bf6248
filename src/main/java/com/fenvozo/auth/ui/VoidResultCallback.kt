/*
 * Result callback with an empty invoke, so results sent to it go nowhere.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object VoidResultCallback : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
