/*
 * Restarts the token refresh timer after a successful Result; a failed Result leaves the timer as
 * it is.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class RefreshTimerStarter(private val context: Context) : ((Result) -> Unit) {

    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            Auth.runTokenRefreshTimer(context)
        }
    }
}
