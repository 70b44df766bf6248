/*
 * Forwards a back-press to the terms-of-service fragment's onBackPressed, packaged as a
 * no-argument callable.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceFragment

class TermsOfServiceBackPressAction(private val fragment: TermsOfServiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
