/*
 * Once the terms of service items are fetched, starts registration through Auth.doJoin. It passes
 * the login map marked for registration plus the provider's birth, nation and email verify token,
 * and RegisterResultHandler then continues. A failed fetch reports straight to loginCallback with
 * a null uid.
 */
package com.fenvozo.member.auth

import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import android.content.Context
import com.fenvozo.base.result.Result

internal class TermsOfServiceHandler(
    private val providerType: Int,
    private val context: Context,
    private val provider: Provider,
    private val loginCallback: LinkProviderCallback,
    private val user: User,
    private val loginEnvironment: String?,
    private val loginMap: Map<String, String>
) : (Result, List<TermsOfServiceData>) -> Unit {

    override fun invoke(result: Result, serviceItems: List<TermsOfServiceData>) {
        if (result.isSuccessful) {
            // regist_flag goes only into the copy passed to doJoin; RegisterResultHandler gets the
            // unchanged loginMap for linking.
            val regMap = loginMap.toMutableMap()
                regMap["regist_flag"] = "1"

            // Missing provider fields are sent as empty strings.
            val birth = provider.map["birth"] ?: ""
            val nation = provider.map["nation"] ?: ""
            val emailVerifyToken = provider.map["email_verify_token"] ?: ""

            Auth.doJoin(
                context,
                providerType,
                regMap,
                serviceItems,
                birth,
                nation,
                emailVerifyToken,
                RegisterResultHandler(providerType, context, provider, loginCallback, user, loginEnvironment, loginMap)
            )
        } else {
            loginCallback(result, loginEnvironment, null)
        }
    }
}
