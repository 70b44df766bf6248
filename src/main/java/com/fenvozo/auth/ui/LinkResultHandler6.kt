/*
 * Finishes a provider link started from the link fragment: it hides progress, drops the result
 * with an error trace if the fragment is no longer added, and otherwise routes the result by its
 * outcome.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class LinkResultHandler6(private val fragment: LinkFragment, private val provider: Provider) : (Result) -> Unit {
    override fun invoke(result: Result) {
        // This runs before the added check, so the indicator is cleared even when the result is
        // dropped.
        fragment.setProgressVisibility(View.GONE, true)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, fragment.logTag + ".onViewCreated", logTagList("isFragmentNotAdded"))
            return
        }

        if (result.isSuccessful) {
            val context = fragment.attachedContext
            AccessToken.addRecentLogin(context, provider.providerType)
            fragment.popBackStack()
            // Reports a fresh success result rather than the received one, together with the
            // provider's code.
            fragment.listener?.invoke(Result.successResult, provider.providerCode)
        } else if (result == EmailUI.closeAllResult) {
            fragment.popBackStack()
            fragment.listener?.invoke(result, null)
        } else {
            OperationUI.handleResult(fragment, result, EmptyResultCallback)
        }
    }
}
