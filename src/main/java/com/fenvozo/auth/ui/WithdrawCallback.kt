/*
 * When invoked, passes the result captured at construction to `AuthUI.withDrawCallback`.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class WithdrawCallback(private val result: Result) : () -> Unit {
    override fun invoke() {
        AuthUI.withDrawCallback(result)
    }
}
