package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.VerifyConfirmFragment

internal class VerifyConfirmBackAction(
    private val fragment: VerifyConfirmFragment
) : () -> Unit {

    /**
     * Lets the fragment's back handling be passed as a no-argument function.
     */
    override fun invoke() {
        fragment.onBackPressed()
    }
}
