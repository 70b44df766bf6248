/*
 * Queries email verification through MegaGateway and reports to the given handler. With a verify
 * token, it asks for that token's status with language-only headers and an empty JSON body.
 * Without one, it asks for the current member's certified email and includes the stored access
 * token when there is one.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

internal class EmailVerificationTask(
    private val verifyToken: String?,
    private val context: Context,
    private val callback: EmailVerifiedHandler
) : () -> Unit {
    override fun invoke() {
        if (verifyToken != null) {
            val url = Constants.get("gateway_url", "https://api.gateway.example")
            val language = Localization.getLanguageString(context)
            val headers = MegaGateway.makeHeaders(context, language = language)
            val params = JSONObject()
            // The callback is wrapped in a UiThreadVerifyRelay before it is given to MegaGateway.
            MegaGateway.verificationStatus(url, verifyToken, headers, params, UiThreadVerifyRelay(callback))
            return
        }
        val url = Constants.get("gateway_url", "https://api.gateway.example")
        val acc = Auth.getAccessToken()
        // With no access token, member number 0 and a null token are sent.
        val userNo = acc?.user?.memberNumber ?: 0L
        val token = if (acc == null) null else acc.token
        val language = Localization.getLanguageString(context)
        val headers = MegaGateway.makeHeaders(context, token, language)
        MegaGateway.certifiedEmail(url, userNo, headers, ResultTripleUiDispatcher(callback))
    }
}
