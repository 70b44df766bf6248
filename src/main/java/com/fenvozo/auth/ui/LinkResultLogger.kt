/*
 * Receives a link outcome and records it, with the provider code, as an AuthUI log event and a
 * callback trace. It then posts only the result to the callback on the UI thread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LinkResultLogger(private val context: Context, private val callback: (Result) -> Unit) : (Result, String?) -> Unit {
    override fun invoke(result: Result, provider_code: String?) {
        AuthUI.addLogEvent(context, "AuthUI.link", result, provider_code)
        Logger.trace(
            name = "AuthUI.link",
            tags = logTagList(LogTag.CALLBACK, "linkFragment.listener"),
            data = mapOf("result" to result.toJSONObject(), "provider_code" to provider_code)
        )
        // The provider code is dropped here, so the callback sees only the result; logging has
        // already run on the calling thread.
        ThreadHelper.runOnUiThread(ResultCallbackRunnable(callback, result))
    }
}
