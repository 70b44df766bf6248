/*
 * Calls the repayment activity's JavaScript callback named by its callbackName, passing the
 * serialized payload and a null extra argument.
 */
package com.fenvozo.iap.google

import org.json.JSONObject

class RepaymentCallbackRunner(
    private val repaymentActivity: RepaymentActivity,
    private val payload: JSONObject
) : () -> Unit {

    override fun invoke() = repaymentActivity
        .run { javascriptCallback(callbackName, payload.toString(), null) }
}
