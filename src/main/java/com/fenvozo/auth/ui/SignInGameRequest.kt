package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization

/**
 * This class creates a request to sign in to the game.
 *
 * @param context The context of the application.
 * @param extras The extra data to be passed to the server.
 * @param userId The user ID of the user trying to sign in.
 * @param password The password of the user trying to sign in.
 * @param callback The callback to be executed when the sign-in request is complete.
 */
internal class SignInGameRequest(
    private val context: Context,
    private val extras: Map<String, Any>?,
    private val userId: String,
    private val password: String,
    private val callback: EmailLoginForGameHandler
) : () -> Unit {

    /**
     * Makes the sign-in request.
     */
    override fun invoke() {
        val base = Constants.get("auth_sign_url", "https://s-api.example")
        val language = Localization.getLanguageString(context)
        val headers = MegaGateway.makeHeaders(context).toMutableMap().apply {
            // Add the extra headers to the headers.
            @Suppress("UNCHECKED_CAST")
            putAll(extras?.get("header") as? Map<String, String> ?: mapOf())
        }
        val body = Email.makeBaseJsonBody(
            needHashing = true,
            userId = userId,
            password = password
        ).apply {
            // Add the `regist_flag` parameter to the body if it exists.
            if (extras?.containsKey("regist_flag") == true) {
                putIgnoreException("regist_flag", extras["regist_flag"] as String)
            }
        }

        // Make the sign-in request.
        MegaGateway.signInGame(
            context = context,
            serverUrl = base,
            headers = headers,
            requestBody = body,
            language = language,
            listener = TermsLoginCallback(
                userId = userId,
                password = password,
                callback = callback
            )
        )
    }
}
