/*
 * Builds and sends a password-change request when invoked, then hands the outcome to a
 * ChangePasswordHandler that wraps the caller's callback. It reads the endpoint and service id
 * from Constants, the language from Localization and the current access token from Auth. These go
 * into request headers, and both passwords plus an optional logout type go into a JSON body.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import org.json.JSONObject

class ChangePasswordTask(
    private val context: Context,
    private val currentPassword: String,
    private val newPassword: String,
    private val logoutType: String?,
    private val options: Map<String, Any?>?,
    private val callback: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        val url = Constants.get("auth_sign_url", "https://api.platform.example")
        val lang = Localization.getLanguageString(context)
        val authToken = Auth.getAccessToken()?.token
        val serviceId = Constants.get("service_id", "")

        val headers = MegaGateway.makeHeaders(context, authToken, lang).toMutableMap()
        // Service-ID is added after the gateway's headers, and caller headers from
        // options["header"] are added last, so on a key clash the caller's value wins.
        headers.putAll(mapOf("Service-ID" to serviceId))
        // If options is null or its "header" entry is not a Map, the safe cast yields null and no
        // extra headers are added.
        headers.putAll(options?.get("header") as? Map<String, String> ?: emptyMap())

        val body = JSONObject()
        body.putIgnoreException("current_password", currentPassword)
        body.putIgnoreException("password", newPassword)
        // logoutType is sent only when given; a null leaves the key out of the body instead of
        // sending a null value.
        if (logoutType != null) {
            body.putIgnoreException("logoutType", logoutType)
        }

        // Null options become an empty map, so the handler never receives null.
        MegaGateway.changePassword(url, headers, body, ChangePasswordHandler(context, options ?: emptyMap(), callback))
    }
}
