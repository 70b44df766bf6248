/*
 * TokenRefreshLoop passes this to token.refresh, so a failed refresh stops the refresh timer.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal val CancelTimerOnFailure: (Result) -> Unit = { result: Result ->
    if (!result.isSuccessful) {
        Auth.cancelTokenRefreshTimer()
    }
}
