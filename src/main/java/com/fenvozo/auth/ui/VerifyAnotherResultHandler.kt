/*
 * Handles the result of a verification request on the verify screen. It hides progress and stops
 * if the fragment is no longer added. On success it asks EmailUI.verifiedEmail to confirm the
 * typed email with the returned session; otherwise it passes the result to
 * OperationUI.handleResult with a TokenVerifiedCallback.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyAnotherFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class VerifyAnotherResultHandler(
    val fragment: VerifyAnotherFragment
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val result = p0 as Result
        // Progress is hidden before the added check, so the spinner is cleared even when the
        // handler returns early.
        fragment.setProgressVisibility(View.GONE, true)

        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onViewCreated", logTagList("isFragmentNotAdded"))
            return
        }

        // The session comes from the result's userInfo; when it is absent, an empty string is
        // passed instead.
        val session = result.userInfo?.get("session")
        if (result.isSuccessful) {
            EmailUI.verifiedEmail(
                fragment,
                fragment.binding?.emailEditText?.text.toString(), session ?: "",
                true,
                VerifiedEmailResultHandler(
                    fragment,
                    result
                )
            )
        } else {
            OperationUI.handleResult(
                fragment,
                result,
                TokenVerifiedCallback(
                    fragment,
                    result
                )
            )
        }
    }
}
