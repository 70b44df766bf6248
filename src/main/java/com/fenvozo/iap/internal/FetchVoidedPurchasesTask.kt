/*
 * When invoked, requests voided purchases from Gateway using the IAP's default header for the
 * activity, and passes the reply to ResultVoidedHandler.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import com.fenvozo.base.result.Result
import org.json.JSONArray

class FetchVoidedPurchasesTask(
    private val iap: IAP,
    private val activity: Activity,
    private val callback: (Result, JSONArray) -> Unit
) : () -> Unit {
    override fun invoke() {
        Gateway.voided(
            with(iap) { getDefaultHeader(activity) },
            null,
            ResultVoidedHandler(callback)
        )
    }
}
