package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.email.VerifyFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

/**
 * The verification mail was requested: on success the confirm screen opens with the session the
 * server returned; errors go to the general handling.
 */
internal class VerifyResultHandler2(private val fragment: VerifyFragment) : (Result) -> Unit {
    override fun invoke(result: Result) {
        fragment.updateProgressVisibility(View.GONE, true)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.TAG}.onSendEmailClicked", logTagList("isFragmentNotAdded"))
            return
        }
        if (result.isSuccessful) {
            EmailUI.verifiedEmail(
                fragment,
                fragment.email,
                result.userInfo?.get("session") ?: "",
                listener = VerifiedResultHandler(fragment, result)
            )
        } else {
            OperationUI.handleResult(fragment, result, IgnoreResultCallback)
        }
    }
}
