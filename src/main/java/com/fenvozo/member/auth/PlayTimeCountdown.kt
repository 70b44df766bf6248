/*
 * Sleeps until Auth.gamePlaySeconds reaches limitSeconds, then posts a play-time message to the UI
 * thread through CountdownUpdateRunnable, and repeats. The loop ends when the scope is cancelled,
 * when the app is in background (which cancels the timer), or when the token is gone (which resets
 * play time instead).
 */
package com.fenvozo.member.auth

import com.fenvozo.base.helper.ThreadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PlayTimeCountdown(private val token: AccessToken, private val limitSeconds: Int) {

    suspend fun countdown(coroutineScope: CoroutineScope) {
        while (true) {
            if (!coroutineScope.isActive) {
                break
            }

            if (Auth.inBackground || !token.hasToken()) {
                if (!token.hasToken()) {
                    Auth.resetGamePlayTime()
                } else {
                    Auth.cancelGamePlayTimer()
                }
                break
            }

            // With limitSeconds 3600 and 1200 seconds played, it waits 2400 s. If the limit is
            // already reached, the message is posted at once with no wait.
            val delaySeconds = limitSeconds - Auth.gamePlaySeconds
            if (delaySeconds > 0) {
                delay(delaySeconds * 1000L)
                // Continuing re-enters the loop, where the top checks stop it on cancellation or
                // background instead of posting.
                if (Auth.inBackground || !coroutineScope.isActive) {
                    continue
                }
            }
            // Example: stage 2 with a 3600 s limit puts "120" into the message.
            val playTimeValue = Auth.playTimeStage * (limitSeconds / 60)
            try {
                Auth.playTimeMessage.replace("%s", playTimeValue.toString())
            } catch (e: Exception) {
                Auth.playTimeMessage
            }.let { message -> ThreadHelper.runOnUiThread(CountdownUpdateRunnable(message)) }
        }
    }
}
