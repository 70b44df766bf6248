/*
 * Builds the JSON body for a push registration from the push token, the current language and the
 * signed-in user's game profile. It then asks Firebase whether this body is already registered for
 * the member. The answer goes to an IsRegisteredHandler, which carries the gateway URL, the access
 * token and the same body so it can send the registration when needed.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

internal class BuildRegistrationRequest(
    private val pushToken: String,
    private val context: Context,
    private val firebase: Firebase,
    private val handler: RegisterPushCallback
) : () -> Unit {
    override fun invoke() {
        val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
        val accessToken = Auth.getAccessToken()
        val user = accessToken?.user
        val profile = user?.gameProfile
        // With no access token or user, memberNo falls back to 0.
        val memberNo = user?.memberNumber ?: 0L
        val requestBody = JSONObject()
        requestBody.putIgnoreException("push_token", pushToken)
        requestBody.putIgnoreException("lang", Localization.getLanguageString(context))
        requestBody.putIgnoreException("push_type", "F")
        // Character number and world are added only when the profile has them; otherwise those
        // keys are left out.
        profile?.characterNumber?.let {
            requestBody.putIgnoreException("nickname_no", it.toLong())
        }
        profile?.world?.let {
            requestBody.putIgnoreException("server_id", it)
        }
        firebase.isRegistered(
            context,
            memberNo,
            requestBody,
            IsRegisteredHandler(
                handler,
                gatewayUrl,
                accessToken,
                requestBody,
                firebase,
                memberNo,
                context
            )
        )
    }
}
