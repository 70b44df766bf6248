package com.fenvozo.auth.ui

/**
 * This class forwards a back press to the SwitchAccountFragment.
 *
 * @param fragment The fragment to forward the back press to.
 */
class SwitchAccountBackPressAction(
    private val fragment: SwitchAccountFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
