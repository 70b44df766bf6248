/*
 * Sends the game-withdraw check. It reads the gateway URL, builds headers from the current access
 * token, attaches gds_info, and hands the result to a CheckGameWithdrawCallback.
 */
package com.fenvozo.auth

import android.content.Context

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

internal class CheckGameWithdrawRequest(
    private val context: Context,
    private val callback: CheckGameWithdrawCallback
) : () -> Unit {
    override fun invoke() {
        val url = Constants.get(
            "gateway_url",
            "https://api.gateway.example"
        )
        // This is null when no token is held, and it is still passed to makeHeaders.
        val accessToken = Auth.getAccessToken()?.token

        val headers = Gateway.makeHeaders(
            context,
            accessToken,
        )

        val params = JSONObject()
        // A gds value that does not parse as JSON is skipped, and params go out without gds_info.
        try {
            val gds = JSONObject(
                Constants.get("gds", "{}")
            )
            params.putIgnoreException("gds_info", gds)
        } catch (_: JSONException) {
        }

        Gateway.checkGameWithdraw(url, headers, params) { result ->
            callback.invoke(result)
        }
    }
}
