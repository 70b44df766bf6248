/*
 * Starts a login through a Provider from an Activity and routes the outcome to a
 * LoginResultHandler. It first checks that the market_game_id and service_id constants are
 * non-empty and reports a configuration error otherwise. On a successful provider result it either
 * uses a token the provider already returned, for provider types 1 and 101, or finishes the login
 * through Auth.login with an AccessTokenSaver. Failures go straight to the handler with a null
 * token and the login environment.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ProviderLoginStarter(private val activity: Activity, private val callback: LoginResultHandler, private val provider: Provider) : () -> Unit {
    override fun invoke() {
        if (Constants.get("market_game_id", "").isEmpty() || Constants.get("service_id", "").isEmpty()) {
            callback(Auth.getAuthConfigurationErrorResult("check constants server : client_id and service_id are null or empty"), null, null)
            return
        }

        provider.login(activity) { result, map ->
            val loginEnvironment = map["loginEnvironment"]
            // Once the provider replies, any Captcha-Token entry is dropped by replacing the
            // provider's map with a copy that lacks it, so a later login starts without it.
            if (provider.map["Captcha-Token"] != null) {
                provider.map = provider.map.toMutableMap().apply { remove("Captcha-Token") }
            }
            // Provider types 0, 1, 16 and 100 are not traced; any other type logs its code, result
            // and returned map.
            if (listOf(0, 1, 16, 100).contains(provider.providerType).not()) {
                Logger.trace(name = "Provider.login", tags = logTagList("callback"), data = mapOf(
                    "provider_code" to provider.providerCode,
                    "provider_result" to result.toJSONObject(),
                    "provider_login_map" to map
                ))
            }

            if (result.isSuccessful) {
                when {
                    // Example: type 101 with an access_token_result string in the map skips the
                    // server login; the string is parsed, converted by MegaGateway, stored via
                    // Auth.setAccessToken and reported as success. Type 1 without that key goes
                    // through Auth.login instead.
                    map.containsKey("access_token_result") && (provider.providerType == 1 || provider.providerType == 101) -> {
                        AccessToken(MegaGateway.convert(JSONObject(map["access_token_result"] as String))).also {
                            Auth.setAccessToken(activity.applicationContext, it)
                            callback(Result.successResult, it, loginEnvironment)
                        }
                    }
                    else -> {
                        Auth.login(activity.applicationContext, provider, map, listener = AccessTokenSaver(activity, callback, loginEnvironment))
                    }
                }
            } else {
                callback(result, null, loginEnvironment)
            }
        }
    }
}
