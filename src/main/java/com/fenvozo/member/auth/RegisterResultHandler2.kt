/*
 * Finishes a registration. It clears the stored sign-up captcha key, links the account on success,
 * signs in instead on server error 10124, and otherwise reports the failure tagged with a signup
 * reason.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class RegisterResultHandler2(
    private val provider: Provider,
    private val user: User,
    private val context: Context,
    private val providerType: Int,
    private val extraParams: Map<String, String>,
    private val callback: TermsLinkCallback,
    private val environment: String?
) : (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, accessToken: AccessToken?) {
        if (provider.map["SignUpCaptchaKey"] != null) {
            // The captcha key is removed on every outcome, by replacing the map with a copy.
            provider.map = provider.map.toMutableMap().apply { remove("SignUpCaptchaKey") }
        }

        if (result.isSuccessful) {
            // Success links with v4, using an empty string when the token is null.
            user.doLink(context,
                    "v4",
                    providerType,
                    extraParams,
                    accessToken?.token ?: "",
                    SignupRetryForwarder(callback, environment))
        } else if (result.isServerError && result.errorCode == 10124) {
            // On server error 10124 sign in instead and link afterwards
            Auth.doMegaLogin(context, provider, extraParams, true,
                    LinkAfterLoginCallback(provider, callback, environment, user, context, providerType, extraParams))
        } else {
            val extras = mapOf(
                    "userinfo_reason" to "signup")
            // The signup reason is added on top of the existing userInfo and replaces any earlier
            // userinfo_reason value, because the right-hand map wins in a plus.
            callback(result.copy(userInfo = result.userInfo.orEmpty() + extras), environment, null)
        }
    }
}
