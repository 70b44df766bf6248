/*
 * Result callback whose invoke discards any result it receives.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object TermsResultIgnorer : (Result) -> Unit {
    override fun invoke(result: Result) = Unit
}
