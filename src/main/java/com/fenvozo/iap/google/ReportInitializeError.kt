/*
 * Fails initialization through HandleInitializeResult with error 40003. The details carry the
 * billing client's response code, as text, and its debug message.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.BillingResult
import com.fenvozo.base.result.Result

class ReportInitializeError(
    private val billingResult: BillingResult,
    private val handler: HandleInitializeResult,
) : () -> Unit {
    override fun invoke() {
        handler.invoke(
            Result(
                "com.fenvozo.iap", 40003, "InitializeError", mapOf(
                    "responseCode" to billingResult.responseCode.toString(),
                    "debugMessage" to billingResult.debugMessage
                )
            )
        )
    }
}
