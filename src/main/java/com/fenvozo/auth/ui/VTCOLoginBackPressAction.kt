/*
 * Back-press action that delegates to the VTCO login fragment's onBackPressed.
 */
package com.fenvozo.auth.ui

class VTCOLoginBackPressAction(private val fragment: VTCOLoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
