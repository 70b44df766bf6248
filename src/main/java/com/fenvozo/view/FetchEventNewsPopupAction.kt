/*
 * Starts the event-news popup fetch, routing its outcome through ResultListForwarder4 into the
 * given FetchNewsHandler.
 */
package com.fenvozo.view

import android.content.Context

internal class FetchEventNewsPopupAction(
    private val context: Context,
    private val fetchNewsHandler: FetchNewsHandler
) : () -> Unit {
    override fun invoke() {
        View.doFetchEventNewsPopup(context, ResultListForwarder4(fetchNewsHandler))
    }
}
