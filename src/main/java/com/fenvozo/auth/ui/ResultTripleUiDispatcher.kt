/*
 * Accepts a result, an optional flag and an optional string from any thread and re-posts them to
 * the UI thread for the email-verified handler.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class ResultTripleUiDispatcher(private val handler: EmailVerifiedHandler) :
        (Result, Boolean?, String?) -> Unit {
    override fun invoke(result: Result, success: Boolean?, string: String?) {
        ThreadHelper.runOnUiThread(ResultTripleInvoker(handler, result, success, string))
    }
}
