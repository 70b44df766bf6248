/*
 * Completes a sign-in that stands in for a sign-up. It drops the stored sign-in captcha key, then
 * either reports the failure tagged with a signin reason or links the provider account using the
 * new access token.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class LinkAfterLoginCallback(
    private val provider: Provider,
    private val callback: TermsLinkCallback,
    private val environment: String?,
    private val user: User,
    private val context: Context,
    private val providerType: Int,
    private val extraParams: Map<String, String>
) : (Result, AccessToken?) -> Unit {
    override fun invoke(result: Result, accessToken: AccessToken?) {
        if (provider.map["SignInCaptchaKey"] != null) {
            // The map is replaced by a copy without the key rather than being edited in place.
            provider.map = provider.map.toMutableMap().apply { remove("SignInCaptchaKey") }
        }

        val extras = mapOf(
                "userinfo_reason" to "signin")
        if (!result.isSuccessful) {
            // The signin reason is merged into the existing userInfo, and a null userInfo counts
            // as empty.
            callback(result.copy(userInfo = result.userInfo.orEmpty() + extras), environment, null)
        } else {
            // The link uses v5, with an empty string when the token is null.
            user.doLink(
                    context,
                    "v5",
                    providerType,
                    extraParams,
                    accessToken?.token ?: "",
                    SigninRetryForwarder(callback, environment)
            )
        }
    }
}
