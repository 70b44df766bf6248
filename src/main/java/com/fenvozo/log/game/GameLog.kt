/*
 * Serves as the public entry point for game logging: add and flush forward to the GameLogger set
 * through init, and do nothing until one is set. The remote constant game_log_batch_size (default
 * 0) acts as both the batch size and the on/off switch that GameLogger checks before it queues or
 * sends anything.
 */
package com.fenvozo.log.game

import androidx.annotation.Keep
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.result.ResultCallback
import com.fenvozo.log.game.domain.GameLogEvent

object GameLog {
    internal const val MAX_DB_COUNT = 1000
    /**
     * Upper limit for one serialized log; GameLogger cancels larger events.
     */
    internal const val MAX_EVENT_JSON_BYTES = 50 * 1024

    internal const val API_URL_KEY = "game_log_url"
    internal var logger: GameLogger? = null

    @Keep
    @JvmStatic
    @JvmOverloads
    fun add(context: Context, event: GameLogEvent, listener: ResultCallback? = null) {
        logger?.add(context, event, listener)
    }

    @Keep
    @JvmStatic
    fun flush(context: Context) {
        Logger.trace(LogLevel.TEST, "GameLog.flush")
        logger?.flush(context)
    }

    internal fun init(logger: GameLogger) {
        this.logger = logger
    }

    internal fun getBatchSize(): Int {
        val batchSize = Constants.get("game_log_batch_size", 0)
        if (batchSize <= 0) {
            return 0
        }
        // Only positive values reach this line, and they are clamped, so 80 becomes 50 and 1 stays
        // 1.
        return batchSize.coerceIn(1, 50)
    }

    // A batch size of 0 turns game logging off
    internal fun isDisabled(): Boolean {
        return getBatchSize() == 0
    }
}
