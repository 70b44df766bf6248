/*
 * Wraps a login fragment's back-press handling as a no-argument callable.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.email.LoginFragment

class LoginBackPressAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }

}
