/*
 * Handles the result of removing all sessions from the change-password screen: success pops the
 * fragment and reports success with an empty map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.ChangePasswordFragment
import com.fenvozo.base.result.Result

class ChangePasswordResultHandler3(private val fragment: ChangePasswordFragment) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, emptyMap())
        } else {
            // On failure the fragment is not popped, so the screen stays open for a retry.
            fragment.showRetryRemoveAllSession()
        }
    }
}
