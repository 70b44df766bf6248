/*
 * Handles a request to resend the verification email from the confirm screen. It hides progress,
 * stops if the fragment is detached, and on success stores the new session and shows a resent
 * notice.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyConfirmFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class ReVerificationResultHandler(private val fragment: VerifyConfirmFragment) : (Result) -> Unit {

    override fun invoke(result: Result) {
        fragment.setProgressVisibility(View.GONE, true)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.reVerificationSession", logTagList("isFragmentNotAdded"))
            return
        }
        if (result.isSuccessful) {
            // A success without a session entry stores an empty string, which replaces any earlier
            // session.
            fragment.session = result.userInfo?.get("session") ?: ""
            EmailUI.showEmailReSentSuccessfully(fragment, IgnoreResultCallback2)
        } else {
            // VerifiedEmailHandler gets this failed result as its context.
            OperationUI.handleResult(fragment, result, VerifiedEmailHandler(result, fragment))
        }
    }
}
