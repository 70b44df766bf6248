/*
 * Handles the outcome of a provider login. For type 101 it may push a new recall token to the
 * user's listener and restart token refresh, then reports without a login environment. For other
 * types, a failure is reported with the login environment. A success is linked to the game member
 * or channel, and the path is chosen by the first-play flag, then provider type 1, then whether
 * the user is a guest.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result

class ProviderLoginHandler constructor(
    private val provider: Provider,
    private val user: User,
    private val activity: Activity,
    private val callback: LinkChannelResultHandler,
    private val agreements: List<TermsOfServiceData>,
    private val birth: String,
    private val nation: String,
    private val emailVerifyToken: String
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (provider.providerType == 101) {
            val recallToken = map["recall_token"] ?: ""
            // Requires Auth.accessToken to be set, since the !! throws otherwise.
            val isGooglePlayGamesLogin = Auth.accessToken!!.isGooglePlayGamesLogin
            if (recallToken.isNotEmpty() && isGooglePlayGamesLogin) {
                val accessToken = Auth.accessToken!!.toJSONObject()
                putIgnoreException(accessToken, "recall_token", recallToken)

                // The listener receives the session token as JSON with recall_token set to the new
                // value.
                user.accessTokenChangedListener?.invoke(accessToken)
                Auth.runTokenRefreshTimer(activity.applicationContext)
            }
            // Reached for success and failure alike, so a failed type-101 result is also reported
            // without a login environment.
            callback.invoke(result, null, null)
        } else {
            val loginEnvironment = map["loginEnvironment"]
            if (!result.isSuccessful) {
                callback.invoke(result, loginEnvironment, null)
            } else {
                val applicationContext = activity.applicationContext
                val type = provider.providerType
                // Checked first, so a first-play "Y" takes SignupLoginForwarder even for provider
                // type 1.
                if (map.containsKey("game_first_play_yn") && map["game_first_play_yn"] == "Y") {
                    user.linkGameMember(applicationContext, provider, map,
                        SignupLoginForwarder(callback, loginEnvironment))
                } else if (provider.providerType == 1) {
                    user.linkGameMember(applicationContext, provider, map,
                        SigninLoginForwarder(callback, loginEnvironment))
                } else if (user.isGuest) {
                    // regist_flag is set only on this copy sent to registration; the later link
                    // calls still get the original map.
                    val bodyData = map.toMutableMap()
                    bodyData["regist_flag"] = "1"
                    Auth.doRegisterMember(
                        applicationContext,
                        type,
                        bodyData,
                        agreements,
                        birth,
                        nation,
                        emailVerifyToken
                    ) { memberResult, credentialToken ->
                        if (memberResult.isSuccessful) {
                            user.linkGameMember(applicationContext, provider, map,
                                SignupLoginRelay(callback, loginEnvironment))
                        } else if (memberResult.isServerError && memberResult.errorCode == 10124) {
                            user.linkGameMember(applicationContext, provider, map,
                                SigninLoginRelay(callback, loginEnvironment))
                        } else {
                            callback.invoke(memberResult, loginEnvironment, null)
                        }
                    }
                } else {
                    user.linkGameChannel(applicationContext, provider, map) { linkResult ->
                        callback.invoke(linkResult, loginEnvironment, null)
                    }
                }
            }
        }
    }
}
