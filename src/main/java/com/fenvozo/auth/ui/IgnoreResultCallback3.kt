/*
 * A singleton callback whose invoke ignores the Result it is given.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

object IgnoreResultCallback3 : (Result) -> Unit {
    override fun invoke(result: Result) {}
}
