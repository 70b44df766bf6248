/*
 * Holds a result and a nullable token for a later no-argument call of the callback.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

class TokenResultRunner(
    private val callback: (Result, AccessToken?) -> Unit,
    private val result: Result,
    private val token: AccessToken?
) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, token)
    }
}
