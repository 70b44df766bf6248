/*
 * Waits until accumulated play time reaches timeoutSeconds, then posts a play time message to the
 * UI thread, where PlayTimeNotifier zeroes that time and raises playTimeState. The loop ends when
 * the token is gone, the app is backgrounded or the coroutine is cancelled.
 */
package com.fenvozo.auth

import com.fenvozo.base.helper.ThreadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Notifies the player each time the accumulated play time reaches another interval
internal suspend fun CoroutineScope.runGamePlayTimer(
    token: AccessToken,
    timeoutSeconds: Int
) {
    while (isActive) {
        // A lost token resets play time, while background alone only cancels the timer. Both end
        // the loop.
        if (Auth.inBackground || !token.hasToken()) {
            if (!token.hasToken()) {
                Auth.resetGamePlayTime()
            } else {
                Auth.cancelGamePlayTimer()
            }
            return
        }
        val remainSec = timeoutSeconds - Auth.accumulatedPlayTimeSec
        if (remainSec > 0) {
            delay(remainSec * 1000L)

            if (Auth.inBackground || !isActive) {
                continue
            }
        }

        val message = try {
            // With timeoutSeconds 1800 and playTimeState 2, %s becomes 60.
            Auth.playTimeMessage.replace("%s", ((timeoutSeconds / 60) * Auth.playTimeState).toString())
        } catch (e: Exception) {
            Auth.playTimeMessage
        }
        ThreadHelper.runOnUiThread(PlayTimeNotifier(message))
    }
}
