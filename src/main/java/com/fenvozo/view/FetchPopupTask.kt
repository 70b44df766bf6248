/*
 * Chooses which popup fetch to run: with no popupId it fetches the opening popup, otherwise the
 * manual popup with that id.
 */
package com.fenvozo.view

import android.content.Context

internal class FetchPopupTask(
    private val popupId: Int?,
    private val context: Context,
    private val callback: FetchPopupHandler
) : () -> Unit {
    override fun invoke() {
        if (popupId == null) {
            View.doFetchOpeningPopup(context, ResultListForwarder5(callback))
        } else {
            View.doFetchManualPopup(context, popupId, ViewListCallback(callback))
        }
    }
}
