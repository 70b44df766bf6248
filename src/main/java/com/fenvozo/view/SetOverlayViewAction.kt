/*
 * Shows a single request as the current overlay by wrapping it in a one-element list.
 */
package com.fenvozo.view

import android.app.Activity

internal class SetOverlayViewAction(
    private val activity: Activity,
    private val request: ViewRequest
) : () -> Unit {
    override fun invoke() {
        ViewUI.setCurrentOverlayView(activity, listOf(request))
    }
}
