/*
 * Task that installs the given view requests as the current overlay in the activity.
 */
package com.fenvozo.view

import android.app.Activity

internal class SetOverlayViewTask(private val activity: Activity, private val overlayViews: List<ViewRequest>) : () -> Unit {
    override fun invoke() {
        ViewUI.setCurrentOverlayView(activity, overlayViews)
    }
}
