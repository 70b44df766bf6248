/*
 * Passes each result unchanged to its TokenRefreshCallback, so it can stand in wherever a
 * ResultCallback is expected.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class TokenRefreshResultForwarder(private val tokenRefreshCallback: TokenRefreshCallback) : ResultCallback {
    override fun invoke(result: Result) {
        tokenRefreshCallback.invoke(result)
    }
}
