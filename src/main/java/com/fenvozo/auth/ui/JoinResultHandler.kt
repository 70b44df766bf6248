/*
 * Handles a login result for the guid email LoginFragment, always hiding progress first. Success
 * closes the screen and reports a fresh success result with the map. A failure goes to OperationUI
 * with a callback that discards the follow-up.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.ui.guid.email.LoginFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

internal class JoinResultHandler(private val fragment: LoginFragment) :
    (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        fragment.setProgressVisibility(View.GONE, true)
        if (result.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, map)
        } else {
            OperationUI.handleResult(fragment, result, DiscardResultCallback2)
        }
    }
}
