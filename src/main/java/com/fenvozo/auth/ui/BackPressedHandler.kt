/*
 * A no-argument callback that forwards each invocation to the register fragment's onBackPressed.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.email.RegisterFragment

internal class BackPressedHandler(private val fragment: RegisterFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
