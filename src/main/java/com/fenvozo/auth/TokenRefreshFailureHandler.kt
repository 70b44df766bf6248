/*
 * Cancels the token refresh timer when a result fails and ignores successful results.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal object TokenRefreshFailureHandler : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (!result.isSuccessful) {
            Auth.cancelTokenRefreshTimer()
        }
    }
}
