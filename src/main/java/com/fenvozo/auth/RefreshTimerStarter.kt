/*
 * Runs the token refresh timer with the stored context only for a successful result; failed
 * results are ignored.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.ResultCallback
import android.content.Context
import com.fenvozo.base.result.Result

internal class RefreshTimerStarter(private val context: Context) : ResultCallback {
    override fun invoke(result: Result) {
        if(result.isSuccessful) {
            Auth.runTokenRefreshTimer(context)
        }
    }
}
