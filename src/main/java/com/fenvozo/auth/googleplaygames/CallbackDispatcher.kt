/*
 * Finishes a pending Play Games sign-in by reading the listener and provider parked on
 * GPGProvider, reporting on the UI thread, and clearing both so that later result codes are
 * ignored.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.result.Result

// Hands the activity's result code to the pending listener once:
// 1 succeeds with a copy of the pending provider, 2 succeeds without one, anything else is canceled.
internal object CallbackDispatcher : (Int) -> Unit {
    override fun invoke(returnCode: Int) {
        // The listener is taken and nulled first, so a repeated call finds nothing and does
        // nothing.
        GPGProvider.pendingListener?.let {
            GPGProvider.pendingListener = null

            Logger.trace(LogLevel.DEBUG, "${GPGProvider.TAG}.getCallbackFun", data = mapOf("result_code" to returnCode))
            when (returnCode) {
                1 -> {
                    ThreadHelper.runOnUiThread {
                        val auth = GPGProvider.pendingProvider
                        if (auth == null) {
                            it(Result.successResult, null)
                        } else {
                            // The caller gets a new GPGProvider with the same session id and map,
                            // so clearing the shared pending one below does not touch it.
                            val requested = GPGProvider(auth.sessionId).apply { map = auth.map }
                            it(Result.successResult, requested)
                        }
                        // This is cleared only after the listener has run, inside the same
                        // UI-thread block.
                        GPGProvider.pendingProvider = null
                    }
                }

                2 -> {
                    ThreadHelper.runOnUiThread {
                        it(Result.successResult, null)
                        GPGProvider.pendingProvider = null
                    }
                }

                else -> {
                    ThreadHelper.runOnUiThread {
                        it(Result.canceledResult, null)
                        GPGProvider.pendingProvider = null
                    }
                }
            }
        }
    }
}
