/*
 * Ties Logger to the process lifecycle: the app coming to the foreground starts it, and going to
 * the background cancels its work.
 */
package com.fenvozo.base.log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object LoggerLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.cancel()
    }
}
