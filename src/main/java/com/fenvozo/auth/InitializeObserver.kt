/*
 * Keeps a set of activity observers guarded by the set's own lock and fans them out when callback
 * runs.
 */
package com.fenvozo.auth

import android.app.Activity
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper

/**
 * SDK 초기화 옵저버 관리자
 */
object InitializeObserver {
    val observers: MutableSet<(Activity) -> Unit> = mutableSetOf()

    /**
     * 옵저버 추가
     */
    @Keep
    @JvmStatic
    fun observe(observer: (Activity) -> Unit) {
        synchronized(observers) { observers.add(observer) }
    }

    /**
     * 옵저버 제거
     */
    @Keep
    @JvmStatic
    fun remove(listener: (Activity) -> Unit) {
        synchronized(observers) { observers.remove(listener) }
    }

    /**
     * 적재된 옵저버 호출
     */
    internal fun callback(activity: Activity) {
        // Copies under the lock so that observe or remove during dispatch cannot change this
        // round; the copy then runs on ThreadHelper's default thread.
        val snapshot = synchronized(observers) { observers.toTypedArray() }

        ThreadHelper.runOnDefaultThread(ActivityCallbackBroadcaster(snapshot, activity))
    }
}
