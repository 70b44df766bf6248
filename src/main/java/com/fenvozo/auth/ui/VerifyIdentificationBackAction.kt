/*
 * Passes a no-argument back action on to the verify identification fragment's onBackPressed.
 */
package com.fenvozo.auth.ui

import kotlin.jvm.internal.Lambda

class VerifyIdentificationBackAction(private val mFragment: VerifyIdentificationFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        mFragment.onBackPressed()
    }
}
