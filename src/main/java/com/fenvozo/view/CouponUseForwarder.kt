/*
 * Passes each coupon result straight to the wrapped CouponUseCallback, unchanged.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class CouponUseForwarder(private val callback: CouponUseCallback) : (Result) -> Unit {
    override fun invoke(result: Result) {
        callback.invoke(result)
    }
}
