/*
 * Shows fetched views once a fetch finishes. A failed result goes straight to the popup callback
 * with empty user info and an empty log array. Otherwise the callback is stored in
 * ViewUI.pendingCallback, auto popups are filtered, and the views go either to an overlay on the
 * UI thread or to a new ViewActivity.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.Intent
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import org.json.JSONArray

internal class ShowViewsTask(
    private val result: Result,
    private val popupCallback: ViewPopupCallback,
    private val activity: Activity,
    private val popupId: Int?,
    private val viewRequests: List<ViewRequest>
) : () -> Unit {
    override fun invoke() {
        if (!result.isSuccessful) {
            popupCallback.invoke(result, emptyMap(), JSONArray())
            return
        }

        ViewUI.pendingCallback = popupCallback

        val applicationContext = activity.applicationContext
        // Only auto popups, as judged by ViewUI.isAutoPopup, are filtered; a manual list is shown
        // as given.
        val viewRequestList = if (ViewUI.isAutoPopup(popupId)) {
            ViewUI.filter(applicationContext, viewRequests)
        } else {
            viewRequests
        }

        // Overlay mode shows the views inside the current activity; otherwise a dedicated activity is started.
        if (ViewUI.isOverlayMode(activity)) {
            ThreadHelper.runOnUiThread(SetOverlayViewTask(activity, viewRequestList))
        } else {
            val intent = Intent(applicationContext, ViewActivity::class.java)
            intent.putExtra("viewRequests", viewRequestList.toTypedArray())
            activity.startActivity(intent)
        }
    }
}
