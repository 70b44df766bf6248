/*
 * No-argument action that runs the withdrawal fragment's back-press handling when invoked.
 */
package com.fenvozo.auth.ui

internal class WithdrawalBackAction(private val fragment: WithdrawalFragment) : () -> Unit {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
