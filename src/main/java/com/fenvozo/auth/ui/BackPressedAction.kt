/*
 * Wraps LoginFragment.onBackPressed as a no-argument function for callers that expect one.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.LoginFragment

internal class BackPressedAction(private val fragment: LoginFragment) : () -> Unit {
	override fun invoke() {
		fragment.onBackPressed()
	}
}
