/*
 * Waits most of the access token's lifetime and then refreshes the token, in a loop. The timer is
 * cancelled while in background or when no token value is held.
 */
package com.fenvozo.auth

import android.content.Context
import kotlinx.coroutines.delay

internal class TokenRefreshLoop(private val context: Context) {
    suspend fun run() {
        while (true) {
            val accessToken = Auth.accessToken
            // A null token is the only break out of the loop; otherwise it ends only through
            // cancellation, which delay observes.
            if (accessToken == null) {
                break
            }
            // expiresIn is treated as milliseconds: 3,600,000 becomes 3600 s, which is inside
            // 600..259200 and is used as is.
            val expires = accessToken.expiresIn / 1000
            // 만료 시간이 허용 범위 안이면 그 값을, 아니면 6시간을 기준으로 한다.
            var timeoutSecs = 21600L
            if(600L <= expires && expires < 259201L) {
                timeoutSecs = expires
            }
            // 80% of the chosen lifetime: 3600 s gives 2,880,000 ms, and the 21600 s fallback
            // gives 17,280,000 ms.
            val timeout = (timeoutSecs * 1000 * 0.8).toLong()
            delay(timeout)
            if (Auth.inBackground) {
                Auth.cancelTokenRefreshTimer()
            } else {
                // The refresh uses the token read before the delay, and failures go to
                // TokenRefreshFailureHandler.
                if (accessToken.hasToken()) {
                    accessToken.refresh(context, TokenRefreshFailureHandler) // refreshAccessToken
                } else {
                    Auth.cancelTokenRefreshTimer()
                }
            }
        }
    }
}
