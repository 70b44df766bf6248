/*
 * Asks Log to flush for the stored context on every call, whatever the result.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

class LoginLogEventListener(private val context: Context) :
    (Result) -> Unit {
    override fun invoke(unused: Result) {
        Log.flush(context)
    }
}
