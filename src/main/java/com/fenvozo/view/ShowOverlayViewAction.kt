/*
 * When run, passes its single request to ViewUI as the current overlay list.
 */
package com.fenvozo.view

import android.app.Activity

class ShowOverlayViewAction(private val activity: Activity, private val request: ViewRequest) : () -> Unit {

    override fun invoke() {
        ViewUI.setCurrentOverlayView(activity, listOf(request))
    }
}
