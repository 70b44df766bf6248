/*
 * Decides what follows a provider login. For provider type 101 it may attach a recall token to the
 * stored access token, then reports at once. Otherwise it links after a first-play signup, links
 * an existing account from a returned token, or registers a new account and links afterwards. Each
 * path ends in the TermsLinkCallback, either directly or through a forwarder or
 * RegisterResultHandler2.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import org.json.JSONObject

internal class ProviderLoginHandler2(
    private val provider: Provider,
    private val user: User,
    private val activity: Activity,
    private val callback: TermsLinkCallback,
    private val termsList: List<TermsOfServiceData>,
    private val birth: String,
    private val nation: String,
    private val emailVerifyToken: String
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, parameters: Map<String, String>) {
        // Type 101 returns early with a null environment, whatever the result.
        if (provider.providerType == 101) {
            val recallToken = parameters["recall_token"] ?: ""
            // Without a stored access token, this is not treated as a Google Play Games login.
            val isGps = Auth.getAccessToken()?.isGooglePlayGamesLogin == true

            // This needs both a non-empty recall_token and a stored Google Play Games token. The
            // token JSON gets the recall_token and goes to the listener, and then the refresh
            // timer runs.
            if (recallToken.isNotEmpty() && isGps) {
                val json = Auth.getAccessToken()!!.toJSONObject()
                putIgnoreException(json, "recall_token", recallToken)
                user.accessTokenChangedListener?.invoke(json)
                Auth.runTokenRefreshTimer(activity.applicationContext)
            }

            callback(result, null, null)
            return
        }

        // When loginEnvironment is absent, a null environment is passed along on every later path.
        val environment = parameters["loginEnvironment"]

        if (!result.isSuccessful) {
            callback(result, environment, null)
            return
        }

        val applicationContext = activity.applicationContext
        val providerType = provider.providerType

        // A first-play flag of Y takes the v4 signup-link path, where a missing token becomes an
        // empty string.
        if (parameters.containsKey("game_first_play_yn") &&
                parameters["game_first_play_yn"] == "Y") {
            var token = parameters["token"]
            if (token == null) {
                token = ""
            }
            user.doLink(applicationContext, "v4", providerType, parameters, token,
                    SignupForwarder(callback, environment))
        } else if (parameters.containsKey("access_token_result") &&
                (provider.providerType == 1 || provider.providerType == 101)) {
            // The JSON is converted with MegaGateway when it lacks account_info and with Gateway
            // otherwise, and its token drives a v5 link.
            val json = JSONObject(parameters["access_token_result"]!!)
            val convertedJson = if (json.optJSONObject("account_info") == null) {
                MegaGateway.convert(json)
            } else {
                Gateway.convert(json)
            }
            val token = AccessToken(convertedJson)
            user.doLink(
                applicationContext, "v5", providerType, parameters, token.token,
                SigninForwarder(callback, environment))
        } else {
            // regist_flag is set on a copy, so the untouched parameters are the ones handed on for
            // the later link.
            val map = parameters.toMutableMap()
            map["regist_flag"] = "1"
            Auth.doJoin(applicationContext, providerType, map, termsList,
                    birth,
                    nation,
                    emailVerifyToken,
                    RegisterResultHandler2(provider, user, applicationContext, providerType, parameters, callback, environment))
        }
    }
}
