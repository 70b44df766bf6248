/*
 * Builds a coupon request and sends it to the gateway as a task. Headers and a JSON body come from
 * Auth and Constants, and Gateway.couponBox gets a CouponUseForwarder that passes the outcome to
 * the given CouponUseCallback.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

internal class CouponBoxRequestTask(
    private val context: Context,
    private val couponNo: String,
    private val callback: CouponUseCallback
) : () -> Unit {
    override fun invoke() {
        val megaGatewayUrl = Constants.get("mega_gateway_url", "https://gateway.example")
        // Both values are null when there is no access token, so the authorization header and the
        // world and character fields are then left out.
        val authorization = Auth.getAccessToken()?.getTokenHeader()
        val gameProfile = Auth.getAccessToken()?.user?.gameProfile

        // LinkedHashMap keeps the headers in insertion order.
        val headers: MutableMap<String, String> = LinkedHashMap<String, String>()
        authorization?.let { (key, value) ->
            headers[key] = value
        }

        headers["authorization-type"] = "MOBILE"
        headers["X-Device-Type"] = "M02"
        headers["X-Nation"] = Constants.get("nation", "")
        headers["X-Timezone"] = Constants.get("timezone", "")
        headers["X-Utc-Offset"] = Constants.get("utc_offset", "")
        headers["X-Lang"] = Constants.get("lang", "")
        headers["X-Client-Lang"] = Localization.getLanguageString(context)

        val body = JSONObject()
        body.putIgnoreException("game_id", Constants.get("service_id", ""))
        body.putIgnoreException("coupon_no", couponNo)
        body.putIgnoreException("client_ipaddr", Constants.get("ip", ""))
        gameProfile?.world?.let {
            body.putIgnoreException("world_no", it)
        }
        // The character number is sent as a Long.
        gameProfile?.characterNumber?.let {
            body.putIgnoreException("character_no", it.toLong())
        }

        Gateway.couponBox(megaGatewayUrl, headers, body, CouponUseForwarder(callback))
    }
}
