/*
 * Adapter that passes the agree-terms Result unchanged to the save handler.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class AgreeTermsCallback(
    private val handler: TermsOfServiceSaveHandler
) : Function1<Result, Unit> {

    override fun invoke(result: Result) {
        handler(result)
    }
}
