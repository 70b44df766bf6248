/*
 * Routes the outcome of a provider login to the next account step. Provider type 101 only adds a
 * recall token to the current token and reports back. Other types either fail fast or continue
 * through one of three calls: linkGameMember, terms followed by registration, or linkGameChannel.
 * Each path either calls loginCallback itself or hands it to the next handler.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.result.Result

internal class ProviderLoginHandler2(
    private val provider: Provider, private val user: User, private val activity: Activity,
    private val loginCallback: LinkResultHandler
) :
    (Result, Map<String, String>) -> Unit {
    override fun invoke(providerResult: Result, providerLoginMap: Map<String, String>) {
        if (provider.providerType == 101) {
            val recallToken = providerLoginMap["recall_token"] ?: ""
            // Auth.accessToken must be non-null here, or the !! throws before any callback runs.
            val isGooglePlayGamesLogin = Auth.accessToken!!.isGooglePlayGamesLogin
            if (recallToken.isNotEmpty() && isGooglePlayGamesLogin) { // 회원로그인에 성공하거나 익명로그인 토큰이 존재하고 recall_token 이 존재하면 recall token 도 저장.
                // The recall_token is added to the token's JSON, the listener receives that JSON,
                // and then the refresh timer is run with the application context.
                val accessTokenJson = Auth.accessToken!!.toJSONObject()
                putIgnoreException(accessTokenJson, "recall_token", recallToken)
                user.accessTokenChangedListener?.invoke(accessTokenJson)
                Auth.runTokenRefreshTimer(activity.applicationContext)
            }
            // For type 101 the provider result is reported as is, with no environment, whether or
            // not a recall token was stored.
            loginCallback.invoke(providerResult, null, null)
        } else {
            val loginEnvironment = providerLoginMap["loginEnvironment"]
            // A failed provider login is reported at once with whatever loginEnvironment the map
            // carried, which may be null.
            if (!providerResult.isSuccessful) {
                loginCallback.invoke(providerResult, loginEnvironment, null)
            } else {
                val applicationContext = activity.applicationContext // 후속 작업은 applicationContext 로 진행되어야 한다.
                val providerType = provider.providerType
                // A game_first_play_yn value of exactly Y takes the signup path before any
                // provider-type or guest check.
                if (providerLoginMap.containsKey("game_first_play_yn") && providerLoginMap["game_first_play_yn"] == "Y") {
                    user.linkGameMember(
                        applicationContext,
                        provider,
                        providerLoginMap,
                        SignupLoginHandler(loginCallback, loginEnvironment)
                    )
                } else {
                    // Provider type 1 links the game member directly and skips the guest and terms
                    // checks.
                    if (provider.providerType == 1) {
                        user.linkGameMember(applicationContext, provider, providerLoginMap, SignInResultForwarder(loginCallback, loginEnvironment))
                    } else {
                        // Guests go through member linking or registration; non-guests only link a
                        // game channel.
                        if (user.isGuest) {
                            //VTCO 빌드는 약관동의 절차를 가지지 않는다. 따라서 약관 정보 요청 부분을 전부 넘김.
                            if (Auth.isVtcoBuild()) {
                                user.linkGameMember(
                                    applicationContext,
                                    provider,
                                    providerLoginMap,
                                    SignInResultRelay(loginCallback, loginEnvironment)
                                )
                            } else {
                                // The callback carries the provider, the map and the user, so
                                // registration can continue once the terms list arrives.
                                user.getTermsOfServiceDataListForRegister(applicationContext,
                                    TermsAgreedRegisterCallback(loginCallback, loginEnvironment, providerLoginMap, provider, applicationContext, providerType, user)
                                ) // 1. 계정 약관정보를 얻는다(이때, payload 값으로 필요한 것은 providerLoginMap 에서 얻을 수 있다). 2. 약관정보를 얻은 후, 계정연결과정을 진행한다.
                            }
                        } else { // 게스트가 아닌 경우, 계정연결 작업만 하도록 한다.
                            user.linkGameChannel(
                                applicationContext,
                                provider,
                                providerLoginMap,
                                LoginResultCallback(loginCallback, loginEnvironment)
                            )
                        }
                    }
                  
                }
            }
        }
    }
}
