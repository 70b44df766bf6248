/*
 * Handles the outcome of a VTCO link. It records an AuthUI event and a callback trace tagged with
 * the VTCO provider code, then forwards only the result to the caller on the UI thread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.AccessToken
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class VtcoLinkResultHandler(
    private val context: Context,
    private val callback: (Result) -> Unit
) : (Result, AccessToken?, Map<*, *>) -> Unit {
    /**
     * The token and map are accepted to match the listener signature but are not passed on; the
     * callback receives just the result.
     */
    override fun invoke(result: Result, token: AccessToken?, map: Map<*, *>) {
        AuthUI.addLogEvent(context, "AuthUI.link", result, "VTCO")
        Logger.trace(
            name = "AuthUI.link",
            tags = logTagList(LogTag.CALLBACK, "VTCOFragment.listener"),
            data = mapOf(
                "result" to result.toJSONObject(),
                "provider_code" to "VTCO"
            )
        )
        // Logging happens first, on the calling thread, and the callback is posted afterwards
        // through PostResultRunnable.
        ThreadHelper.runOnUiThread(PostResultRunnable(callback, result))
    }
}
