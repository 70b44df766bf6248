/*
 * Zero-argument action that runs the change-password fragment's back handling when invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.ChangePasswordFragment

internal class ChangePasswordBackAction(
    private val fragment: ChangePasswordFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
