/*
 * A result callback that ignores the result itself and calls Log.flush only when it was created
 * with flushLogs set to true; success and failure are treated the same.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

internal class LogFlushCallback2(private val flushLogs: Boolean, private val context: Context) : ResultCallback {
    override fun invoke(result: Result) {
        if(flushLogs) {
            Log.flush(context)
        }
    }
}
