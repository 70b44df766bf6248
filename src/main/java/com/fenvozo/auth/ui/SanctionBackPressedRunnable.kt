package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.operation.SanctionFragment

/**
 * [SanctionBackPressedRunnable] calls [SanctionFragment.onBackPressed] to stop the fragment.
 *
 */
internal class SanctionBackPressedRunnable(private val fragment: SanctionFragment) : Function0<Unit> {
    /**
     * Lets closing the sanction screen be passed around as a callback.
     */
    override fun invoke() {
        fragment.onBackPressed()
    }
}
