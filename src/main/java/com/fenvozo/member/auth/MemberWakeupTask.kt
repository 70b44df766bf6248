/*
 * A no-argument task that sends a wakeup request for one member number to the gateway. The headers
 * are built from the token and the device language, and the result reaches an
 * ActivateAccountCallback through ResultHandlerAdapter.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

internal class MemberWakeupTask(
    private val context: Context,
    private val token: String,
    private val memberNo: Long,
    private val handler: ActivateAccountCallback
) : () -> Unit {
    override fun invoke() {
        val endpoint = Constants.get("gateway_url", "https://api.gateway.example")
        val languageString = Localization.getLanguageString(context)
        val headers = Gateway.makeHeaders(context, token, languageString)
        // The request body carries the member number and the market game id read from Constants.
        val parameters = JSONObject().apply {
            putIgnoreException("member_no", memberNo)
            putIgnoreException(
                "market_game_id",
                Constants.get("market_game_id", "")
            )
        }
        Gateway.wakeup(endpoint, headers, parameters, ResultHandlerAdapter(handler))
    }
}
