/*
 * Runs this package's WithdrawCompletedFragment back handling when invoked.
 */
package com.fenvozo.auth.ui

class WithdrawCompletedBackAction(private val fragment: WithdrawCompletedFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
