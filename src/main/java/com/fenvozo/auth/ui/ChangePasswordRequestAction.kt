/*
 * Builds and sends a change-password request to the gateway, with headers made from the current
 * access token and the device language. The reply goes to ChangePasswordResultHandler5, which logs
 * it and calls the caller back on the UI thread.
 */
package com.fenvozo.auth.ui

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.MegaGateway
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class ChangePasswordRequestAction(
    private val mContext: Context,
    private val mCurrentPassword: String,
    private val mNewPassword: String,
    private val mLogoutType: String?,
    private val mCallback: (Result) -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val url = Constants.get("gateway_url", "https://api.gateway.example")
        val language = Localization.getLanguageString(mContext)
        // This is null when Auth holds no access token, and it is passed to makeHeaders unchanged.
        val token = Auth.accessToken?.token
        val headers = MegaGateway.makeHeaders(mContext, token, language)

        val body = JSONObject()
        body.putIgnoreException("current_password", mCurrentPassword)
        body.putIgnoreException("password", mNewPassword)
        // logoutType is sent only when given, so a null leaves the key out of the body instead of
        // sending a null value.
        if (mLogoutType != null) {
            body.putIgnoreException("logoutType", mLogoutType)
        }
        MegaGateway.changePassword(url, headers, body, ChangePasswordResultHandler5(mContext, mCallback))
    }

}
