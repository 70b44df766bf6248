/*
 * No-argument action that triggers the link fragment's back-press handling when run.
 */
package com.fenvozo.auth.ui

internal class LinkBackAction(private val fragment: LinkFragment) : () -> Unit {

    override fun invoke() {
        fragment.onBackPressed()
    }
}
