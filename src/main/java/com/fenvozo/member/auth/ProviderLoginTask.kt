/*
 * Moves birth, nation and email_verify_token out of the provider's map into ObjectRef holders and
 * writes the reduced map back. It then starts the provider login with a LoginResultHandler2 that
 * reads those holders when the result arrives.
 */
package com.fenvozo.member.auth

import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import kotlin.jvm.internal.Ref.ObjectRef

/** ProviderLoginTask: takes birth, nation and email_verify_token out of the provider map, then logs in with the provider. */
internal class ProviderLoginTask(
    private val provider: Provider,
    private val activity: Activity,
    private val callback: RegisterCallback,
    private val agreements: List<TermsOfServiceData>
) : () -> Unit {
    override fun invoke() {
        val birth = ObjectRef<String>()
        birth.element = ""

        val nation = ObjectRef<String>()
        nation.element = ""

        val emailVerifyToken = ObjectRef<String>()
        emailVerifyToken.element = ""

        val map = provider.map.toMutableMap()
        // A missing key leaves the value as an empty string rather than null. Removing the keys
        // keeps them out of the map the provider login uses.
        birth.element = map.remove("birth") ?: ""
        nation.element = map.remove("nation") ?: ""
        emailVerifyToken.element =
            map.remove("email_verify_token") ?: ""
        provider.map = map.toMap()

        provider.login(
            activity,
            LoginResultHandler2(
                callback, provider, activity, agreements, birth, nation, emailVerifyToken
            )
        )
    }
}
