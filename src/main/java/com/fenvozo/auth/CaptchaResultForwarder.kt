/*
 * Forwards a result and its two strings, in the given order, to any callback of the same shape.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class CaptchaResultForwarder(
    private val callback: (Result, String?, String?) -> Unit
) : (Result, String?, String?) -> Unit {
    override fun invoke(result: Result, first: String?, second: String?) {
        callback(result, first, second)
    }
}
