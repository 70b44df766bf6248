/*
 * Keeps listeners that run when callback fires. With Constants.enableGUID on they go into a local
 * set; with it off, observe and remove pass to com.fenvozo.member.auth.AuthObserver, so this
 * callback reaches only listeners added while the flag was on.
 */
package com.fenvozo.auth

import androidx.annotation.Keep

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper

object AuthObserver {
    /**
     * Lambdas are matched by instance, so the same instance added twice is kept once. Access is
     * guarded by locking on the set itself.
     */
    private val observers = mutableSetOf<() -> Unit>()

    @Keep
    @JvmStatic
    fun observe(observer: () -> Unit) {
        if (Constants.enableGUID) {
            synchronized(observers) {
                observers.add(observer)
            }
        } else {
            com.fenvozo.member.auth.AuthObserver.observe(observer)
        }
    }

    @Keep
    @JvmStatic
    fun remove(listener: () -> Unit) {
        if (Constants.enableGUID) {
            synchronized(observers) {
                observers.remove(listener)
            }
        } else {
            com.fenvozo.member.auth.AuthObserver.remove(listener)
        }
    }

    internal fun callback() {
        // A snapshot is taken under the lock, so listeners can add or remove during dispatch and
        // no lock is held while they run.
        val observers = synchronized(this.observers) {
            this.observers.toTypedArray()
        }
        ThreadHelper.runOnDefaultThread {
            for (observer in observers) observer.invoke()
        }
    }
}
