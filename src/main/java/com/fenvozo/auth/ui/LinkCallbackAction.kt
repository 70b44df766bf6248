/*
 * Deferred action that, when run, forwards the captured result and the possibly null link value to
 * AuthUI.linkCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class LinkCallbackAction(private val result: Result, private val linkValue: String?) :
    () -> Unit {
    override fun invoke() {
        AuthUI.linkCallback(result, linkValue)
    }
}
