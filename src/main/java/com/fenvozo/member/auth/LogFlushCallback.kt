/*
 * Ignores the result and flushes the log for the context only when flushLog was set at
 * construction.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

internal class LogFlushCallback(
    private val flushLog: Boolean,
    private val context: Context
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        if (flushLog) {
            Log.flush(context)
        }
    }
}
