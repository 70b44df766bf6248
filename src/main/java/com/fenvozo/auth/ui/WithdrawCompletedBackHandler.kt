/*
 * A callback that triggers onBackPressed on the guid WithdrawCompletedFragment it was created
 * with.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.WithdrawCompletedFragment

class WithdrawCompletedBackHandler(private val fragment: WithdrawCompletedFragment)
    : () -> Unit
{
    override fun invoke() {
        fragment.onBackPressed()
    }
}
