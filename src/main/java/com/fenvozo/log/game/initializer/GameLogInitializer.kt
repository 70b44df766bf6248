/*
 * Sets up game logging at app startup through androidx.startup, with no other initializers
 * required first. It builds a repository with a new GameLogSender, wraps it in a GameLogger and
 * registers that with GameLog.init.
 */
package com.fenvozo.log.game.initializer

import android.content.Context
import androidx.startup.Initializer
import com.fenvozo.log.game.GameLog
import com.fenvozo.log.game.GameLogger
import com.fenvozo.log.game.repository.GameLogRepository
import com.fenvozo.log.game.repository.GameLogSender

class GameLogInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun initialize(context: Context) {
        // The application context is passed on, so the repository and its database do not keep the
        // component context handed to create.
        val appContext = context.applicationContext
        val gameLogRepository = GameLogRepository(appContext, GameLogSender())
        val gameLogger = GameLogger(gameLogRepository)
        GameLog.init(gameLogger)
    }
}
