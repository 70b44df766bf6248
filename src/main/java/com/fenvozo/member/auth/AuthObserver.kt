/*
 * Keeps a set of no-argument observers; callback hands a snapshot of them to RunAllActions on the
 * default thread.
 */
package com.fenvozo.member.auth

import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper

object AuthObserver {
    private val observers: MutableSet<() -> Unit> = mutableSetOf()

    @JvmStatic
    @Keep
    fun observe(observer: () -> Unit) {
        synchronized(observers) {
            observers.add(observer)
        }
    }

    @JvmStatic
    @Keep
    fun remove(listener: () -> Unit) {
        synchronized(observers) {
            observers.remove(listener)
        }
    }

    internal fun callback() {
        // The copy is taken under the lock, so later adds or removes do not change a run already
        // queued.
        ThreadHelper.runOnDefaultThread(RunAllActions(synchronized(observers) {
            observers.toTypedArray()
        }))
    }
}
