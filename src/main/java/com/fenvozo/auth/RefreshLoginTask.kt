/*
 * Builds a refresh-login body and sends it to the sign URL with the device language. The body
 * holds the stored refresh token, the configured client and service ids, device info, a fixed
 * registration flag and optional gds info. Only the result reaches the callback; the second value
 * is dropped.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.operation.Operation
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONException
import org.json.JSONObject

internal class RefreshLoginTask(
    private val pContext: Context,
    private val callback: FetchResultCallback
) : () -> Unit {
    override fun invoke() {
        val url = Constants.get("auth_sign_url", "https://s-api.platform.example")
        val clientId = Constants.get("market_game_id", "")
        val serviceId = Constants.get("service_id", "")
        val language = Localization.getLanguageString(pContext)
        val body = JSONObject()

        with(body) {
            // With no access token held, the refresh token value here is null.
            putIgnoreException("refresh_token", Auth.accessToken?.refreshToken)
            putIgnoreException("client_id", clientId)
            putIgnoreException("service_id", serviceId)
            putIgnoreException("device_info", Operation.getDeviceInfoWithoutCarrier())
            putIgnoreException("regist_flag", "1")

            // A malformed gds constant makes the JSONObject constructor throw JSONException, which
            // is swallowed so the request still goes out without gds_info; an absent constant
            // gives an empty object.
            try {
                putIgnoreException(
                    "gds_info",
                    JSONObject(Constants.get("gds", "{}"))
                )
            } catch (ex: JSONException) {
                // Do nothing.
            }
        }

        MegaGateway.refreshLogin(pContext, url, body, language) { ret, _ ->
            callback(ret)
        }
    }
}
