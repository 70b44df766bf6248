/*
 * Runs the resend step in order: log the click event, show progress, then ask the fragment for a
 * new verification session.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.email.VerifyConfirmFragment

/** Resend action for [VerifyConfirmFragment]. */
class VerifyConfirmResendAction(
    private val fragment: VerifyConfirmFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.logEvent("click.request.verify.email.confirm.resend")
        fragment.setProgressVisibility(View.VISIBLE, true)
        fragment.reVerificationSession()
    }
}
