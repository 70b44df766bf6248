/*
 * Turns LogEvent objects into JSON log records and passes them to the repository to store and
 * upload. Each add method wraps the event in the CommonLog envelope and attaches an action-info
 * object under a key that depends on the kind of log. It then saves the serialized string on an IO
 * coroutine, so callers return immediately. add and addCustomLog report to an optional listener on
 * the UI thread, while flush uploads synchronously on the caller's thread.
 */
package com.fenvozo.log.platform

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.log.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class PlatformLogger(context: Context) {
    /**
     * The repository's sending flag only serializes uploads made through this one instance.
     */
    private val repository = PlatformLogRepository(context)

    fun add(context: Context, event: LogEvent, listener: ((Result) -> Unit)? = null) {
        // Each call creates a new scope that no caller holds, so the launched job is never
        // cancelled with a screen or component.
        CoroutineScope(Dispatchers.IO).launch {
            val actionInfo = JSONObject()
            actionInfo.putIgnoreException("action_type", event.name)
            actionInfo.putIgnoreException("action_param", event.parameters)
            val commonLog = CommonLog.buildCommonLog(context, event)
            commonLog.putIgnoreException("action_info", actionInfo)
            repository.saveLog(context, commonLog.toString())
            ThreadHelper.runOnUiThread {
                // Reached whenever saveLog returns, which includes storage errors because saveLog
                // catches them. Success therefore only means the record was handed over.
                listener?.invoke(Result.successResult)
            }
        }
    }

    fun addCustomLog(
        context: Context,
        event: LogEvent,
        listener: ((Result) -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val actionInfo = JSONObject()
            actionInfo.putIgnoreException("action_type", event.name)
            actionInfo.putIgnoreException("action_category1", event.category1)
            actionInfo.putIgnoreException("action_category2", event.category2)
            actionInfo.putIgnoreException("action_simple_value", event.simpleValue)
            actionInfo.putIgnoreException("action_param", event.parameters)
            val commonLog = CommonLog.buildCommonLog(context, event)
            // Custom events add category and simple-value fields and use their own key, which
            // keeps them distinct from records written by add.
            commonLog.putIgnoreException("custom_action_info", actionInfo)
            repository.saveLog(context, commonLog.toString())
            ThreadHelper.runOnUiThread {
                listener?.invoke(Result.successResult)
            }
        }
    }

    fun addLatencyLog(context: Context, event: LogEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            val actionInfo = JSONObject()
            actionInfo.putIgnoreException("action_type", event.name)
            actionInfo.putIgnoreException("action_param", event.parameters)
            val commonLog = CommonLog.buildCommonLog(context, event)
            // Tags the record's source. Unlike the other adders, this one takes no listener, so
            // the caller gets no completion signal.
            commonLog.putIgnoreException("log_source_type", "global_latency_map")
            commonLog.putIgnoreException("action_info", actionInfo)
            repository.saveLog(context, commonLog.toString())
        }
    }


    fun flush(context: Context) {
        // Blocks the calling thread through every batch upload, or returns at once if another send
        // is already running.
        repository.sendLog(context)
    }
}
