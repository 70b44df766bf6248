package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Confirm of the link-completed alert: closes the VTCO screen and reports the link result.
 */
internal class LoginResultDispatcher(
    private val fragment: VTCOLoginFragment,
    private val result: Result
) : () -> Unit {
    override fun invoke() {
        fragment.popBackStack()
        fragment.listener?.invoke(result, null, emptyMap())
    }
}
