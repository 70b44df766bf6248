/*
 * Forwards the SSO key lookup result and the key, which may be null, to the wrapped callback
 * unchanged.
 */
package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class SsoKeyCallback(private val callback: (Result, String?) -> Unit) : (Result, String?) -> Unit {
    override fun invoke(result: Result, ssoKey: String?) {
        callback.invoke(result, ssoKey)
    }
}
