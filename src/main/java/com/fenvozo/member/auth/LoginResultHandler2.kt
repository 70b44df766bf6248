/*
 * Finishes a provider login in one of three ways. Failures go straight to the callback. An
 * access-token response for provider type 1 or 101 is stored and returned. Anything else becomes a
 * join request through Auth.doJoin. Birth, nation and email verify token arrive in ObjectRef
 * holders filled by ProviderLoginTask before the login starts.
 */
package com.fenvozo.member.auth

import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Ref.ObjectRef
import org.json.JSONObject

/** LoginResultHandler2: handles result from Provider.login, either returns or calls Auth.doJoin. */
internal class LoginResultHandler2(
    private val callback: RegisterCallback,
    private val provider: Provider,
    private val activity: Activity,
    private val agreements: List<TermsOfServiceData>,
    private val birth: ObjectRef<String>,
    private val nation: ObjectRef<String>,
    private val emailVerifyToken: ObjectRef<String>,
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        val loginEnvironment = map["loginEnvironment"]
        if (!result.isSuccessful) {
            callback(result, null, loginEnvironment)
            return
        }

        // Both conditions are needed: the map must carry access_token_result and the provider type
        // must be 1 or 101, otherwise the join path runs even when a token is present.
        if (map.containsKey("access_token_result")
            && (provider.providerType == 1 || provider.providerType == 101)
        ) {
            // The non-null assertion holds because containsKey was checked above, but a malformed
            // JSON string still makes JSONObject throw here.
            val accessTokenJson = map["access_token_result"]!!
            val responseOauth = JSONObject(accessTokenJson)
            // Responses with account_info are converted by Gateway, the rest by MegaGateway
            val realGatewayResponse = responseOauth.optJSONObject("account_info")
            val gatewayResponse = if (realGatewayResponse == null) {
                MegaGateway.convert(responseOauth)
            } else {
                Gateway.convert(responseOauth)
            }
            val accessToken = AccessToken(gatewayResponse)
            Auth.setAccessToken(activity.getApplicationContext(), accessToken)
            callback(Result.successResult, accessToken, loginEnvironment)
            return
        }

        // For provider type 0, a non-empty Captcha-Token from the provider map is copied into the
        // join map, while an empty one is skipped.
        var joinMap = map
        if (provider.providerType == 0) {
            val token = provider.map["Captcha-Token"]?.takeIf { it.isNotEmpty() }
            if (token != null) {
                val modifiabledMap = joinMap.toMutableMap()
                modifiabledMap["Captcha-Token"] =
                    token
                joinMap = modifiabledMap
            }
        }
        // The token is stripped from the provider map for every provider type, so a later login
        // through the same provider does not carry it again.
        if (provider.map["Captcha-Token"] != null) {
            val modifiabledMap = provider.map.toMutableMap()
            modifiabledMap.remove("Captcha-Token")
            provider.map = modifiabledMap
        }

        Auth.doJoin(
            activity.getApplicationContext(),
            provider.providerType,
            joinMap,
            agreements,
            birth.element,
            nation.element,
            emailVerifyToken.element,
            JoinResultCallback(activity, callback, loginEnvironment)
        )
    }
}
