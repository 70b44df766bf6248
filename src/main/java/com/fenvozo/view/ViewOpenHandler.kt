/*
 * Opens fetched view requests and routes their completion to a NewsLoadHandler. On success it
 * shows the requests either as an overlay or in ViewActivity; on failure it calls the handler at
 * once with an empty map and an empty log array.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.Intent
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import org.json.JSONArray

internal class ViewOpenHandler(
    private val newsHandler: NewsLoadHandler,
    private val activity: Activity
) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, requests: List<ViewRequest>) {
        if (result.isSuccessful) {
            // Stored before either branch shows the requests, and only on the success path.
            ViewUI.pendingCallback = newsHandler
            val appContext = activity.applicationContext
            if (ViewUI.isOverlayMode(activity)) {
                ThreadHelper.runOnUiThread(SetOverlayListAction(activity, requests))
            } else {
                val intent = Intent(appContext, ViewActivity::class.java)
                intent.putExtra("viewRequests", requests.toTypedArray())
                activity.startActivity(intent)
            }
        } else {
            newsHandler(result, emptyMap(), JSONArray())
        }
    }
}
