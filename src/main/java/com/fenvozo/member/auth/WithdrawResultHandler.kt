/*
 * After a withdrawal request, a successful Result deletes the login histories and then the access
 * token; the callback then gets the Result either way.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class WithdrawResultHandler(
    private val context: Context,
    private val callback: WithdrawCallback
) : ((Result) -> Unit) {

    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            Auth.deleteLoginHistoriesForWithdrawal(context)
            Auth.deleteAccessToken(context)
        }

        callback(result)
    }
}
