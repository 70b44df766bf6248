/*
 * Zero-argument action that forwards to the link fragment's back-press handling.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.LinkFragment

class BackPressedAction3(private val fragment: LinkFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
