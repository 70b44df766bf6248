/*
 * Turns the billing client's in-app ProductDetails into Product objects. Each one is combined with
 * its owned purchase, if any, and with its stove info. The details are also cached on Google by
 * product id, and success is always reported.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductType

class MergeProductDetailsCallback(
    private val google: Google,
    private val callback: (Result, List<Product>) -> Unit,
    private val detailsMap: Map<String, Purchase>,
) : (List<ProductDetails>) -> Unit {
    override fun invoke(inAppProductDetails: List<ProductDetails>) {
        google.run {
            // This replaces the whole cache, so only the ids from this query remain afterwards.
            productDetailsMap = inAppProductDetails.associateBy { it.productId }
            val products = inAppProductDetails.map {
                // getValue throws for any id that HandleStoveProductsResult did not put into
                // productInfoMap.
                mergeProduct(
                    ProductType.inapp,
                    getProductState(ProductType.inapp, detailsMap[it.productId]),
                    it,
                    productInfoMap.getValue(it.productId)
                )
            }
            callback.invoke(Result.successResult, products)
        }
    }
}
