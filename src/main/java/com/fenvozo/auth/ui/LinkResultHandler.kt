/*
 * Routes the outcome of linking a provider in LinkFragment. Success shows the completion alert,
 * carrying a LinkProviderCheckTask for the same provider. Any other result, canceled included,
 * goes to OperationUI.handleResult with a consumer that discards the follow-up result.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.guid.LinkFragment
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * Handles the result of linking [provider] in [LinkFragment].
 */
class LinkResultHandler(
    private val fragment: LinkFragment,
    private val provider: Provider,
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            fragment.completeSuccessfullyAlert(
                LinkProviderCheckTask(fragment, provider),
            )
        } else {
            OperationUI.handleResult(fragment, result, EmptyResultConsumer)
        }
    }
}
