/*
 * Finishes a link attempt on the link fragment. It hides progress, then on success records a
 * recent login for the provider and shows a completion alert. A close-all result pops the fragment
 * and tells its listener, and any other failure goes to OperationUI.
 */
package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.guid.LinkFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class LinkFragmentResultHandler(private val mFragment: LinkFragment, private val mProvider: Provider) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {
        // Hidden before the added check, so the progress indicator stops even when the fragment is
        // already detached.
        mFragment.setProgressVisibility(View.GONE, true)

        // A detached fragment cannot show alerts or pop its back stack, so the result is only
        // logged as an error and dropped.
        if (mFragment.isFragmentNotAdded()) {
            Logger.trace(LogLevel.ERROR, mFragment.logTag + ".link", logTagList("isFragmentNotAdded"))
            return
        }

        if (result.isSuccessful) {
            AccessToken.addRecentLogin(mFragment.attachedContext, mProvider.providerType)
            val successCallback = LinkCompleteCheck(mFragment, mProvider)
            mFragment.completeSuccessfullyAlert(successCallback)
            return
        }

        if (result == EmailUI.closeAllResult) {
            mFragment.popBackStack()
            mFragment.listener?.invoke(result, null)
        } else {
            // On this path the fragment's listener is not called; OperationUI handles the error
            // with DiscardResultConsumer as the consumer.
            OperationUI.handleResult(mFragment, result, DiscardResultConsumer)
        }
    }
}
