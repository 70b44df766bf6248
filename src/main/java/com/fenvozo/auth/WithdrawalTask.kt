/*
 * Sends a withdrawal request with headers built from the access token and device language, then
 * always passes the result to the withdraw handler.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization

internal class WithdrawalTask(
    private val pContext: Context,
    private val withdrawHandler: WithdrawResultHandler
) : () -> Unit {
    override fun invoke() {
        val url = Constants.get("gateway_url", "https://api.platform.example")
        val accessToken = Auth.accessToken?.token
        val language = Localization.getLanguageString(pContext)
        val headers = Gateway.makeHeaders(pContext, accessToken, language)

        Gateway.withdrawal(url, headers) { ret ->
            if (ret.isSuccessful) {
                // Only on success are the login histories deleted, before the stored access token,
                // so a failed withdrawal leaves both in place.
                Auth.deleteLoginHistoriesForWithdrawal(pContext)
                Auth.deleteAccessToken(pContext)
            }

            withdrawHandler(ret)
        }
    }
}
