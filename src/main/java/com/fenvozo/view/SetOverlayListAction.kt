/*
 * Shows the given request list as the current overlay; ViewOpenHandler posts it in overlay mode.
 */
package com.fenvozo.view

import android.app.Activity

internal class SetOverlayListAction(
    private val activity: Activity,
    private val list: List<ViewRequest>
) : () -> Unit {
    override fun invoke() {
        ViewUI.setCurrentOverlayView(activity, list)
    }
}
