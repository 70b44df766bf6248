/*
 * No-argument action that runs the register fragment's back-press handling when invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.RegisterFragment

internal class RegisterBackPressedAction(private val fragment: RegisterFragment) : () -> Unit {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
