/*
 * Reports success to the listener whatever argument the callback receives.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultAdapter(
    val listener: (Result) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        listener.invoke(Result.successResult)
    }
}
