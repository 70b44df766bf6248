/*
 * Builds a token refresh request and sends it through MegaGateway.authRefresh with the context's
 * language. The request carries the stored refresh token, the configured game and service ids,
 * device info without carrier, and optional gds data.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.member.auth.operation.Operation
import org.json.JSONException
import org.json.JSONObject

internal class RefreshAuthAction(
    private val context: Context,
    private val callback: FetchResultCallback
) : () -> Unit {
    override fun invoke() {
        val authSignUrl = Constants.get("auth_sign_url", "https://s-api.example")
        val marketGameId = Constants.get("market_game_id", "")
        val serviceId = Constants.get("service_id", "")
        val body = JSONObject()
        body.putIgnoreException(
            "refresh_token",
            Auth.getAccessToken()?.refreshToken
        )
        body.putIgnoreException("client_id", marketGameId)
        body.putIgnoreException("service_id", serviceId)
        body.putIgnoreException("device_info", Operation.getDeviceInfoWithoutCarrier())
        try {
            // A gds constant that is not valid JSON makes JSONObject throw; the exception is
            // swallowed so the request still goes out, just without gds_info. The default {}
            // yields an empty object.
            body.putIgnoreException("gds_info", JSONObject(Constants.get("gds", "{}")))
        } catch (e: JSONException) {
        }
        val language = Localization.getLanguageString(context)
        // The outcome reaches the callback through ResultForwarder.
        MegaGateway.authRefresh(context, authSignUrl, body, language, ResultForwarder(callback))
    }
}
