package com.fenvozo.member.auth

import android.content.Context
import kotlinx.coroutines.delay

internal class TokenRefreshLoop(private val context: Context) {

    /**
     * expiresIn is in milliseconds. For example, 3600000 ms gives 3600 s, which is kept. 300 s or
     * 300000 s falls back to 21600 s.
     */
    private fun getRefreshTime(token: AccessToken): Long {
        val expiresSeconds = token.expiresIn / 1000
        // 토큰 만료 시간을 기반으로 토큰 갱신 시간을 계산한다.
        val refreshSeconds = when (expiresSeconds) {
            // 10분 미만, 72시간 초과일 경우 6시간 후로 갱신하도록 한다.
            in 600L..259200L -> expiresSeconds
            else -> 21600L
        }
        return refreshSeconds * 1000
    }

    suspend fun run() {
        while (true) {
            // Ends the loop once no access token is set. Each pass re-reads the current token.
            val token = Auth.accessToken ?: return
            val refreshTime = getRefreshTime(token)
            // 토큰 갱신 시간의 80% 가 지난 시간 후
            // 토큰을 리프레시 하는 스케줄을 걸어놓는다.
            delay((refreshTime * 0.8).toLong())
            // In the background the timer is cancelled instead of refreshing.
            if (Auth.inBackground) {
                Auth.cancelTokenRefreshTimer()
            } else {
                if (token.hasToken().not()) {
                    Auth.cancelTokenRefreshTimer()
                } else {
                    // 토큰 갱신
                    token.refresh(context, CancelTimerOnFailure)
                }
            }
        }
    }
}
