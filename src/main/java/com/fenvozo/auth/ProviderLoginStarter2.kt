/*
 * Runs a provider login and turns it into a stored access token. Birth, nation and email verify
 * token are taken out of the provider map before login and kept for member registration. Types 1
 * and 101 with an access_token_result use that token directly, and types 0, 16 and 100 register a
 * GUID. Any other type registers a member first and then a GUID. The callback gets the result, the
 * token if any, and the login environment.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ProviderLoginStarter2 constructor(
    private val provider: Provider,
    private val activity: Activity,
    private val callback: RegisterHandler,
    private val agreements: List<TermsOfServiceData>
) : Function0<Unit> {
    override fun invoke() {
        var birth = ""
        var nation = ""
        var emailVerifyToken = ""

        // Writing the trimmed map back means provider.login and later readers of provider.map no
        // longer see these three keys; a missing key defaults to an empty string.
        val bodyData = provider.map.toMutableMap()
        birth = bodyData.remove("birth") ?: ""
        nation = bodyData.remove("nation") ?: ""
        emailVerifyToken = bodyData.remove("email_verify_token") ?: ""
        provider.map = bodyData.toMap()
        provider.login(activity) { providerResult, map ->
            val loginEnv = map["loginEnvironment"]
            // The captcha token is dropped after every login attempt, success or failure, so
            // provider.map no longer carries it.
            if (provider.map["Captcha-Token"] != null) {
                val bodyData = provider.map.toMutableMap()
                bodyData.remove("Captcha-Token")
                provider.map = bodyData
            }
            if (!providerResult.isSuccessful) {
                callback.invoke(providerResult, null, loginEnv)
            } else if (map.containsKey("access_token_result")
                && (provider.providerType == 1 || provider.providerType == 101)
            ) {
                // access_token_result holds a JSON string, which MegaGateway converts before the
                // AccessToken is built.
                val atResult = map["access_token_result"]!! as String
                val accessToken = AccessToken(MegaGateway.convert(JSONObject(atResult)))
                Auth.setAccessToken(activity.applicationContext, accessToken)
                callback.invoke(Result.successResult, accessToken, loginEnv)
            } else if (provider.providerType == 0
                || provider.providerType == 16
                || provider.providerType == 100
            ) {

                Auth.doRegisterGUID(
                    activity.applicationContext,
                    provider, map, agreements
                ) { guidResult, atToken ->
                    if (guidResult.isSuccessful) {
                        // Only the guest provider, type 0, is saved; the token is stored only on
                        // success but passed to the callback either way.
                        if (provider.providerType == 0) {
                            (provider as GuestProvider).save(activity.applicationContext)
                        }
                        Auth.setAccessToken(activity.applicationContext, atToken!!)
                    }
                    callback.invoke(guidResult, atToken, loginEnv)
                }
            } else {
                Auth.doRegisterMember(
                    activity.applicationContext,
                    provider.providerType, map, agreements, birth, nation,
                    emailVerifyToken
                ) { memberResult, atToken ->
                    if (memberResult.isSuccessful || memberResult.errorCode == 10124) {

                        Auth.doRegisterGUID(activity.applicationContext, provider, map, agreements
                        ) { guidResult, guidToken ->
                            if (guidResult.isSuccessful) {
                                Auth.setAccessToken(activity.applicationContext, guidToken!!)
                            }
                            callback.invoke(guidResult, guidToken, loginEnv)
                        }
                    } else {
                        callback.invoke(memberResult, atToken, loginEnv)
                    }
                }

            }
        }
    }
}
