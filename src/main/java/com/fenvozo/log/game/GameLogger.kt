/*
 * Checks, builds and queues game log events, then hands storing and sending to GameLogRepository
 * on one background thread. add answers with canceledResult when logging is disabled, when the
 * parameters are null or empty, or when the built JSON is larger than MAX_EVENT_JSON_BYTES.
 * Otherwise it saves the log and answers with successResult. Each listener callback is posted to
 * the UI thread.
 */
package com.fenvozo.log.game

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import com.fenvozo.base.result.ResultCallback
import com.fenvozo.log.game.domain.GameLogBuilder
import com.fenvozo.log.game.domain.GameLogEvent
import com.fenvozo.log.game.repository.GameLogRepository
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal class GameLogger(private val repository: GameLogRepository) {
    /**
     * The single-thread executor means saves and sends never run in parallel, and SupervisorJob
     * keeps one failed job from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    private val builder = GameLogBuilder()

    fun add(context: Context, event: GameLogEvent, listener: ResultCallback? = null) {
        if (GameLog.isDisabled()) {
            ThreadHelper.runOnUiThread { listener?.invoke(Result.canceledResult) }
            return
        }

        // A parameters object with no entries is treated the same as a missing one.
        if (event.parameters == null || event.parameters?.length() == 0) {
            ThreadHelper.runOnUiThread { listener?.invoke(Result.canceledResult) }
            return
        }

        val gameLog = builder.buildGameLog(context, event)
        val gameLogJson = gameLog.toString()
        // The limit counts UTF-8 bytes, not characters, so text with multi-byte characters reaches
        // it sooner.
        val byteCount = gameLogJson.toByteArray(Charsets.UTF_8).size
        if (byteCount > GameLog.MAX_EVENT_JSON_BYTES) {
            ThreadHelper.runOnUiThread { listener?.invoke(Result.canceledResult) }
            return
        }

        scope.launch {
            repository.saveLog(context, gameLog.toString())
            // Success is reported only after saveLog returns, not when the event is accepted.
            ThreadHelper.runOnUiThread { listener?.invoke(Result.successResult) }
        }
    }

    fun flush(context: Context) {
        if (GameLog.isDisabled()) return

        scope.launch {
            repository.sendLog(context, true)
        }
    }
}
