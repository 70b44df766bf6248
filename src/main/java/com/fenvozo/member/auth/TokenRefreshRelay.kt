/*
 * Forwards each result unchanged to a TokenRefreshCallback; AuthSignCallback calls it once its
 * sign handling is done.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class TokenRefreshRelay(private val tokenRefreshCallback: TokenRefreshCallback) : ResultCallback {
    override fun invoke(result: Result) {
        tokenRefreshCallback.invoke(result)
    }
}
