package com.fenvozo.base.helper

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on the main (UI) thread or on a shared background thread pool.
 */
object ThreadHelper {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val defaultExecutor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    fun runOnDefaultThread(action: () -> Unit) {
        defaultExecutor.execute(action)
    }
}
