/*
 * Receives a fetched view list and moves the work of showing it onto the default thread as a
 * ShowViewsTask.
 */
package com.fenvozo.view

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class ShowViewsDispatch(
    private val popupCallback: ViewPopupCallback,
    private val activity: Activity,
    private val popupId: Int?
) : (Result, List<ViewRequest>) -> Unit {
    override fun invoke(result: Result, viewRequestList: List<ViewRequest>) {
        ThreadHelper.runOnDefaultThread(ShowViewsTask(result, popupCallback, activity, popupId, viewRequestList))
    }
}
