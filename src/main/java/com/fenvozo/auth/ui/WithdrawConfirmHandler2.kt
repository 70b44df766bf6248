/*
 * Acts on a numeric choice: only a value whose integer conversion is 1 logs confirm and starts the
 * withdrawal, so 0 or 2 only log cancel.
 */
package com.fenvozo.auth.ui

internal class WithdrawConfirmHandler2(private val fragment: WithdrawFragment) : (Number) -> Unit {
    override fun invoke(value: Number) {
        if (value.toInt() == 1) {
            fragment.logAction("click.settings.withdraw.confirm")
            fragment.doWithdraw()
        } else {
            fragment.logAction("click.settings.withdraw.cancel")
        }
    }
}
