package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import org.json.JSONObject

internal object Utils {
    /**
     * The downloaded AuthUI resource map wins; otherwise the string resource of that name, or ""
     * when there is none.
     */
    @SuppressLint("DiscouragedApi")
    fun getString(context: Context, key: String): String {
        AuthUI.authUIResourceMap[key]?.let { return it }
        return try {
            context.resources.getString(context.resources.getIdentifier(key, "string", context.packageName))
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    /**
     * AuthUIActivity runs on a fixed localized configuration context, which does not follow a
     * rotation by itself; this hands it the new orientation before the layout is inflated again.
     */
    @Suppress("DEPRECATION")
    fun contextOrientationUpdate(context: Context, orientation: Int) {
        val configuration = Configuration(context.resources.configuration)
        configuration.orientation = orientation
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    val signinCaptChaSiteKey: String
        get() = Constants.get("signin_captcha_site_key", "")

    val registerCaptChaSiteKey: String
        get() = Constants.get("register_captcha_site_key", "")

    fun stoveServiceId(): String = Auth.serviceId

    /**
     * Sets key on the user JSON's email provider users (those of type email), where the
     * verification flags live.
     */
    fun updateAccessTokenJsonObject(userJson: JSONObject, key: String, value: Any) {
        val providerUsers = userJson.optJSONArray("providerUsers") ?: return
        for (i in 0 until providerUsers.length()) {
            val providerUser = providerUsers.optJSONObject(i) ?: continue
            if (providerUser.optInt("type", -1) == AuthUI.PROVIDER_TYPE_EMAIL) {
                providerUser.put(key, value)
            }
        }
    }
}
