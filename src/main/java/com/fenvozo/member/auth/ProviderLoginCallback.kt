/*
 * Continues a provider login after the provider step reports back, and turns its output into an
 * access token for the login callback. First, any Captcha-Token is removed from the provider's
 * map, and the raw provider result is traced for most provider types. Then the token is either
 * built from a ready access_token_result or obtained through Auth.doMegaLogin. On success,
 * Auth.setAccessToken stores the token before the callback runs, and loginEnvironment from the map
 * is passed on every path.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ProviderLoginCallback(
    private val activity: Activity,
    private val loginCallback: (Result, AccessToken?, String?) -> Unit,
    private val provider: Provider
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        val loginEnvironment = map["loginEnvironment"]
        // A new map without the key is assigned, so provider.map is never changed in place.
        if (provider.map["Captcha-Token"] != null) {
            val newMap = provider.map.toMutableMap()
            newMap.remove("Captcha-Token")
            provider.map = newMap
        }

        // Provider types 0, 1, 16 and 100 are not traced here.
        if (!listOf(0, 1, 16, 100).contains(provider.providerType)) {
            Logger.trace(
                name = "Provider.login"
                , tags = logTagList("callback")
                , data = mapOf(
                    "provider_code" to provider.providerCode,
                    "provider_result" to result.toJSONObject(),
                    "provider_login_map" to map
                )
            )
        }

        if (!result.isSuccessful) {
            loginCallback(result, null, loginEnvironment)
        } else {
            // A ready access_token_result is used only for provider types 1 and 101. Its JSON goes
            // through Gateway.convert when it has an "account_info" object, and through
            // MegaGateway.convert otherwise.
            if (map.containsKey("access_token_result")
                && (provider.providerType == 1 || provider.providerType == 101)
            ) {
                val accessTokenResult = map["access_token_result"] as String
                val accessTokenJSONObject = JSONObject(accessTokenResult)
                val gateway = if (accessTokenJSONObject.optJSONObject("account_info") == null) {
                    MegaGateway.convert(accessTokenJSONObject)
                } else {
                    Gateway.convert(accessTokenJSONObject)
                }
                val accessToken = AccessToken(gateway)
                Auth.setAccessToken(activity.applicationContext, accessToken)
                loginCallback(Result.successResult, accessToken, loginEnvironment)
            } else {
                Auth.doMegaLogin(activity.applicationContext, provider, map) { megaLoginResult, megaLoginAccessToken ->
                    if (megaLoginResult.isSuccessful) {
                        Auth.setAccessToken(activity.applicationContext, megaLoginAccessToken!!)
                        loginCallback(megaLoginResult, megaLoginAccessToken, loginEnvironment)
                    } else {
                        loginCallback(megaLoginResult, null, loginEnvironment)
                    }
                }
            }
        }
    }
}
