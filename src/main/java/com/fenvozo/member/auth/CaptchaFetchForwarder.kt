/*
 * Adapts a CaptchaFetchCallback to the listener type the gateway takes, forwarding the result, key
 * and URL unchanged.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal class CaptchaFetchForwarder(private val callback: CaptchaFetchCallback) : CertifiedEmailListener {
    override fun invoke(result: Result, captchaKey: String?, captchaUrl: String?) {
        callback.invoke(result, captchaKey, captchaUrl)
    }
}
