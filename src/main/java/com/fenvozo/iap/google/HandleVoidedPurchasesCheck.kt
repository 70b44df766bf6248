/*
 * Decides what follows a voided-purchases fetch. A failed fetch or an empty array completes the
 * handler at once. A non-empty array opens the repayment screen, which completes the handler
 * later.
 */
package com.fenvozo.iap.google

import android.app.Activity
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import org.json.JSONArray

class HandleVoidedPurchasesCheck(
    private val activity: Activity,
    private val handler: HandleVoidedPurchasesResult,
    private val google: Google
) :
    (Result, JSONArray) -> Unit {
    override fun invoke(result: Result, voidedPurchases: JSONArray) {
        if (result.isSuccessful) {
            if (voidedPurchases.length() == 0) {
                // An empty array means nothing needs repaying, so success is reported without
                // showing a screen.
                handler.invoke(Result.successResult)
            } else {
                ThreadHelper.runOnUiThread(StartRepaymentActivity(activity, handler, google))
            }
        } else {
            handler.invoke(result)
        }
    }
}
