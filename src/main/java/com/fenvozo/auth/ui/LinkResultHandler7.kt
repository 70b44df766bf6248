/*
 * Completes a link operation by recording an AuthUI event log and a callback trace with the result
 * and provider code. It then posts the result to the listener on the UI thread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LinkResultHandler7(
    private val context: Context,
    private val listener: (Result) -> Unit
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, providerCode: String?) {
        AuthUI.addLogEvent(context, "AuthUI.link", result, providerCode)

        // The log level is left at its default
        Logger.trace(
            name = "AuthUI.link",
            tags = logTagList(LogTag.CALLBACK, "linkFragment.listener"),
            data = mapOf("result" to result.toJSONObject(), "provider_code" to providerCode)
        )

        // The provider code stops here; the listener receives only the Result, via
        // DeliverResultAction.
        ThreadHelper.runOnUiThread(DeliverResultAction(listener, result))
    }
}
