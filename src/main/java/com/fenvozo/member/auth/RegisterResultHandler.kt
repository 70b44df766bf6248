/*
 * Continues after account registration. Success links the provider via v4 and reports it as a
 * signup. Server error 10124 falls back to login-with-link, and any other failure is reported with
 * a null uid.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class RegisterResultHandler(
    private val providerType: Int,
    private val context: Context,
    private val provider: Provider,
    private val loginCallback: LinkProviderCallback,
    private val user: User,
    private val loginEnvironment: String?,
    private val loginMap: Map<String, String>
) : (Result, AccessToken?) -> Unit {

    override fun invoke(result: Result, accessToken: AccessToken?) {
        if (result.isSuccessful) {
            // A null access token links with an empty string.
            val token = accessToken?.token ?: ""
            user.doLink(context, "v4", providerType, loginMap,  token, SignupResultHandler(loginCallback, loginEnvironment))
        } else {
            // LoginResultForwarder adds the environment, so the uid from login-with-link reaches
            // loginCallback.
            if (result.isServerError && result.errorCode == 10124) {
                // Server error 10124 falls back to login with link
                user.performMegaLoginWithLink(
                    context,
                    provider,
                    loginMap,
                    LoginResultForwarder(loginCallback, loginEnvironment)
                )
            } else {
                // Failures other than 10124 report the result with a null uid.
                loginCallback(result, loginEnvironment, null)
            }
        }
    }
}
