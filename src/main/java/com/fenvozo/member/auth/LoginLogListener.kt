/*
 * Flushes Log with the captured Context on any Result; the result itself is ignored.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

internal class LoginLogListener(private val context: Context) : ((Result) -> Unit) {

    override fun invoke(result: Result) {
        Log.flush(context)
    }
}
