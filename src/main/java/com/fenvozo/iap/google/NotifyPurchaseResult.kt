/*
 * Packages one purchase-listener call, with its result, product and detail, as a no-argument task.
 * The product and detail may be null.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail

class NotifyPurchaseResult(
    private val listener: (Result, Product?, PurchaseDetail?) -> Unit,
    private val result: Result,
    private val product: Product?,
    private val detail: PurchaseDetail?
) : () -> Unit {
    override fun invoke() {
        listener.invoke(
            result,
            product,
            detail
        )
    }
}
