/*
 * Wraps a CaptchaReloadCallback as a plain three-argument function that forwards result, message
 * and base64 image unchanged.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class CaptchaReloadCallbackAdapter(val callback: CaptchaReloadCallback) :
    (Result, String?, String?) -> Unit {
    override fun invoke(result: Result, message: String?, base64Image: String?) {
        callback(result, message, base64Image)
    }
}
