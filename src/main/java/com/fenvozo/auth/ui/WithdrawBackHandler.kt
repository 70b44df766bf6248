/*
 * A no-argument callback that forwards each call to the withdraw fragment's onBackPressed.
 */
package com.fenvozo.auth.ui

internal class WithdrawBackHandler(private val fragment: WithdrawFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
