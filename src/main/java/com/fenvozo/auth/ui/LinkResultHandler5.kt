/*
 * Handles the result of an account link started from LinkFragment, along with any terms-of-service
 * data. It first hides the progress indicator and stops there if the fragment has left its
 * activity. Otherwise it clears the link flag from the provider and then picks the next step from
 * the result.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.view.View
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class LinkResultHandler5(
    private val fragment: LinkFragment,
    private val provider: Provider
) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        // Progress is hidden before the detached check, so this happens on every path.
        fragment.setProgressVisibility(View.GONE, true)
        if (fragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, "${fragment.logTag}.onViewCreated", logTagList("isFragmentNotAdded"))
        } else {
            // A copy of provider.map without "isLink" is built and assigned back, so later uses of
            // this provider no longer see the flag.
            val map = provider.map.toMutableMap()
            map.remove("isLink")
            provider.map = map.toMap()
            if (result.isSuccessful) {
                fragment.doLink(provider, list, result)
            } else if (result == EmailUI.closeAllResult) {
                fragment.popBackStack()
                // closeAllResult ends the whole flow. The fragment is popped, and the listener
                // gets the result with null as its second argument.
                fragment.listener?.invoke(result, null)
            } else {
                // Any other failure goes to OperationUI with a consumer that ignores what comes
                // back.
                OperationUI.handleResult(fragment, result, EmptyResultConsumer2)
            }
        }
    }
}
