/*
 * Posts a VerifyResultDispatcher to the UI thread, so the string provider code becomes a verified
 * flag before EmailVerifiedHandler runs.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class UiThreadVerifyRelay(private val verifyHandler: EmailVerifiedHandler) :
    (Result, String?) -> Unit {

    override fun invoke(result: Result, providerCode: String?) {
        ThreadHelper.runOnUiThread(VerifyResultDispatcher(providerCode, verifyHandler, result))
    }
}
