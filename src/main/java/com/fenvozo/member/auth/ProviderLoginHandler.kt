/*
 * Handles the result of a provider login and routes the next step. Provider type 101 may attach a
 * recall token to the current access token, then reports the result straight back. For other
 * types, success leads to one of four paths: linking a first-play account, linking with a
 * converted type-1 access token, login-with-link, or fetching terms of service to start
 * registration. Failure goes straight to the callback. Non-101 paths pass the map's
 * loginEnvironment on through their wrapping callbacks.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ProviderLoginHandler(
    private val provider: Provider,
    private val user: User,
    private val activity: Activity,
    private val loginCallback: LinkProviderCallback
) : (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, map: Map<String, String>) {
        val providerType = provider.providerType

        if (providerType == 101) {
            val recallToken = map["recall_token"] ?: ""
            val authToken = Auth.getAccessToken()
            // Precondition: a current access token must exist, since !! throws otherwise.
            val isGooglePlayGamesLogin = authToken!!.isGooglePlayGamesLogin

            // The recall token is added to the token's JSON form only when it is non-empty and the
            // current token comes from a Google Play Games login. A missing key defaults to empty
            // and skips this step.
            if (recallToken.isNotEmpty() && isGooglePlayGamesLogin) {
                val accessTokenJson = Auth.getAccessToken()!!.toJSONObject()
                accessTokenJson.putIgnoreException("recall_token", recallToken)

                val changeListener = user.accessTokenChangedListener

                // If a listener is set, it receives the token JSON with recall_token added; the
                // token refresh timer is started afterwards either way.
                if (changeListener != null) {
                    changeListener.invoke(accessTokenJson)
                }

                val context: Context = activity.getApplicationContext()

                Auth.runTokenRefreshTimer(context)
            }

            // Type 101 reports the incoming result with no environment or uid, whether or not the
            // recall token was applied.
            loginCallback(result, null, null)
        } else {
            val loginEnvironment = map["loginEnvironment"]

            if (result.isSuccessful) {
                val context = activity.applicationContext
                val providerTypeActivity = provider.providerType
                val doLink: User = user

                // When game_first_play_yn is "Y", the account links via v4 using the map's token
                // (empty if absent) and reports through SignUpCallback.
                if (map.containsKey("game_first_play_yn") && map["game_first_play_yn"] == "Y") {
                    val token = map["token"] ?: ""
                    doLink.doLink(context, "v4", providerTypeActivity, map, token, SignUpCallback(loginCallback, loginEnvironment))
                } else if (map.containsKey("access_token_result") && provider.providerType == 1) {
                    val accessTokenString = map["access_token_result"] as String
                    // Malformed access_token_result text makes JSONObject throw out of this
                    // method.
                    val accessTokenJsonObject = JSONObject(accessTokenString)
                    val accessTokenBodyJSON: JSONObject
                    if (accessTokenJsonObject.optJSONObject("account_info") == null) {
                        accessTokenBodyJSON = MegaGateway.convert(accessTokenJsonObject)
                    } else {
                        accessTokenBodyJSON = Gateway.convert(accessTokenJsonObject)
                    }
                    val accessTokenObject = AccessToken(accessTokenBodyJSON)
                    val token = accessTokenObject.token
                    doLink.doLink(context, "v5", providerTypeActivity, map, token, SignInCallback(loginCallback, loginEnvironment))
                } else {
                    // service_region defaults to "global". Only "vn" uses login-with-link; every
                    // other region fetches terms of service and continues registration in
                    // TermsOfServiceHandler.
                    val serviceRegion = Constants.get("service_region", "global")

                    if (serviceRegion == "vn") {
                        doLink.performMegaLoginWithLink(context, provider, map, MegaLoginCallback(loginCallback, loginEnvironment))
                    } else {
                        doLink.getTermsOfServiceDataListForRegister(context, TermsOfServiceHandler(providerTypeActivity, context, provider, loginCallback, user, loginEnvironment, map))
                    }
                }
            } else {
                // Failures are reported with the map's environment and a null uid.
                loginCallback(result, loginEnvironment, null)
            }
        }
    }
}
