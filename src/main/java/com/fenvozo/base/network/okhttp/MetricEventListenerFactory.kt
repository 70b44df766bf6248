/*
 * Opens the call's timing map in MetricCollector before its listener can record any event.
 */
package com.fenvozo.base.network.okhttp

import okhttp3.Call
import okhttp3.EventListener

internal class MetricEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener {
        MetricCollector.create(call)
        return MetricEventListener(call)
    }
}
