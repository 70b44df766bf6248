/*
 * Handles the email verification outcome. It traces the call at INFO level and sends an event log
 * under the same name. It then posts the wrapped listener to the UI thread with the result, flag
 * and provider code unchanged.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class EmailVerifiedHandler(
    private val context: Context,
    private val listener: (Result, Boolean?, String?) -> Unit
) : (Result, Boolean?, String?) -> Unit {

    override fun invoke(result: Result, verified: Boolean?, providerCode: String?) {
        Logger.trace(LogLevel.INFO, "Email.fetchVerified", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject(), "verified" to verified))

        Email.sendEventLog(context, "Email.fetchVerified", result)

        // Logging runs on the calling thread; only the listener call moves to the UI thread.
        ThreadHelper.runOnUiThread(TripleCallbackTask(listener, result, verified, providerCode))
    }
}
