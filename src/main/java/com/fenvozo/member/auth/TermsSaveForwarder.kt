/*
 * Passes each save result unchanged to a TermsSaveCallback; AgreeTermsAction hands this forwarder
 * to the gateway.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class TermsSaveForwarder(private val saveCallback: TermsSaveCallback) : ResultCallback {
    override fun invoke(result: Result) {
        saveCallback.invoke(result)
    }
}
