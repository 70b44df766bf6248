/*
 * Exposes the fragment's own back handling as a no-argument function for callers.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.VerifyAnotherFragment

/** Back action for [VerifyAnotherFragment]. */
class VerifyAnotherBackAction(
    private val fragment: VerifyAnotherFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
