/*
 * Binds a listener to one fixed result so ThreadHelper.runOnUiThread can run the call without
 * arguments.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/** Forwards [result] to [listener]. */
class ResultDeliverAction(
    private val listener: (Result) -> Unit,
    private val result: Result,
) : Function0<Unit> {

    override fun invoke() {
        listener(result)
    }
}
