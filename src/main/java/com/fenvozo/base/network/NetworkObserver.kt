/*
 * Keeps a registry of no-argument listeners and runs each of them on the default thread when
 * callback fires. The LinkedHashSet keeps registration order and ignores duplicates. remove only
 * matches the same lambda instance that was passed to observe.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep

import com.fenvozo.base.helper.ThreadHelper

object NetworkObserver {
  @Keep
  @JvmStatic
  fun observe(observer: () -> Unit) {
    synchronized(observers) {
      observers.add(observer)
    }
  }
  
  @Keep
  @JvmStatic
  fun remove(listener: () -> Unit) {
    synchronized(observers) {
      observers.remove(listener)
    }
  }
  
  internal fun callback() {
    // Copying under the lock lets listeners be added or removed while the snapshot is being run.
    val snapshot = synchronized(observers) { observers.toTypedArray() }
    ThreadHelper.runOnDefaultThread {
      snapshot.forEach { it() }
    }
  }
  
  private val observers: LinkedHashSet<() -> Unit> = linkedSetOf()
}
