/*
 * When invoked, sends a wakeup request for one member to the gateway and forwards the result to an
 * ActivateAccountCallback.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

internal class WakeupRequest(
    private val context: Context,
    private val clientId: String,
    private val memberNo: Long,
    private val callback: ActivateAccountCallback
) : Action {
    override fun invoke() {
        // The gateway URL is read from Constants on each call, with a built-in default.
        val gatewayUrl = Constants["gateway_url", "https://api.onstove.com"]
        // The headers are built from the client id and the current language string that
        // Localization returns for this context.
        val headers = Gateway.makeHeaders(
            context,
            clientId,
            Localization.getLanguageString(context)
        )
        val data: JSONObject = JSONObject()
        // The body carries the member number and market_game_id; if that constant is absent, the
        // given default is sent instead.
        putIgnoreException(data, "member_no", memberNo)
        putIgnoreException(data, "market_game_id", Constants["market_game_id", ""])
        Gateway.wakeup(gatewayUrl, headers, data, ResultForwardCallback(callback))
    }
}
