/*
 * Result callback whose invoke discards whatever result it receives.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object RegisterGameResultIgnorer : (Result) -> Unit {
    override fun invoke(result: Result) = Unit
}
